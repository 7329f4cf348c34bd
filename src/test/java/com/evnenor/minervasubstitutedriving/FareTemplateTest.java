/*
 * Checks the fare-template screens of a signed-in driver against what BackendStandIn stores.
 * edit() opens a list row's edit screen through an activity start for result, and returnTo()
 * checks that screen's result and hands it back to the list; the list shows the backend's changes
 * only after that. The first test edits a template and compares both the backend record and the
 * listed text. The second makes a template the default, then creates an order from the main screen
 * and checks that the order uses that template.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnenor.minervasubstitutedriving.activities.activity.BillingInfoActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.BillingListActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.SearchDestinationActivity;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fare templates: the list, editing one, making one the default.
 */
public class FareTemplateTest extends BackendTest {

    /**
     * The expiretime given to signIn in both tests.
     */
    private static final String MEMBER = "2099-01-01 00:00:00";

    /** Taps the row's edit button, opens the edit screen and, once it finishes, hands its result back. */
    private static BillingInfoActivity edit(BillingListActivity list, int position) {
        // Taps the edit button on the row and expects it to start the edit screen for a result
        // with request code 200.
        tap(row(list.findViewById(R.id.recycler_view), position).findViewById(R.id.rb_right));
        assertEquals(200, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        return next(list, BillingInfoActivity.class);
    }

    private static void returnTo(BillingListActivity list, Activity info) {
        waitUntil(info::isFinishing);
        assertEquals(100, shadowOf(info).getResultCode());
        // Delivers result code 100 to the list, and the waits that follow depend on the list
        // showing the backend's new data after it.
        shadowOf(list).receiveResult(new Intent(list, BillingInfoActivity.class), 100, null);
    }

    @Test
    public void anEditedTemplateIsSavedAndListed() {
        String driverId = signIn(1, "0.00", MEMBER).getId();
        BillingListActivity list = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        View standard = row(list.findViewById(R.id.recycler_view), 0);
        assertEquals("标准计费", text(standard, R.id.rb_billing));
        assertTrue(standard.findViewById(R.id.tv_default).isShown());
        assertEquals("免费等待10分钟，超出后每5分钟收取2元", text(standard, R.id.tv_time));

        BillingInfoActivity info = edit(list, 0);
        assertEquals("编辑计费模板", text(info, R.id.title));
        EditText name = info.findViewById(R.id.ed_name);
        assertEquals("标准计费", name.getText().toString());
        // An empty name is refused with a toast, and the screen stays open.
        name.setText("");
        tap(info.findViewById(R.id.btn_save));
        assertToast("请给模板设置名称！");
        assertFalse(info.isFinishing());

        name.setText("夜间计费");
        RecyclerView slots = info.findViewById(R.id.recycler_view);
        tap(row(slots, 0).findViewById(R.id.tv_qbj));
        // Position 25 of the start-price wheel shows as 35元, and the backend later stores
        // qibuprice 35.
        pick(25);
        waitUntil(() -> "35元".equals(text(row(slots, 0), R.id.tv_qbj)));
        tap(row(slots, 0).findViewById(R.id.tv_clcj));
        // Wheel positions 2, 3 and 29 show as 4公里/30元 in the row; the backend stores qibukm 3, and
        // the listed content later reads 3公里 for the start distance and 4公里/30元 for the extra
        // charge.
        pick(2, 3, 29);
        waitUntil(() -> "4公里/30元".equals(text(row(slots, 0), R.id.tv_clcj)));
        tap(info.findViewById(R.id.layout_free));
        // Wheel positions 4, 9 and 2 end up as waitfree 5, 10 minutes per step and 3元, as the
        // assertions below show.
        pick(4, 9, 2);
        assertEquals("3元", text(info, R.id.tv_price));
        tap(info.findViewById(R.id.btn_save));
        assertToast("计费模板保存成功！");
        returnTo(list, info);

        // Only the edited first template is checked, which shows that saving replaced it in place.
        BackendStandIn.Template saved = backend.getTemplates(driverId).get(0);
        assertEquals("夜间计费", saved.tempname);
        assertEquals("35", saved.config.get(0).qibuprice);
        assertEquals("3", saved.config.get(0).qibukm);
        assertEquals("5", saved.waitfree);
        waitUntil(() -> "夜间计费".equals(text(row(list.findViewById(R.id.recycler_view), 0), R.id.rb_billing)));
        View listed = row(list.findViewById(R.id.recycler_view), 0);
        // Only the start of the content is compared, which covers the first time slot.
        assertTrue(text(listed, R.id.tv_content).startsWith("[06:00-22:00] \n起步价35元3公里,超出后每4公里加收30元\n"));
        assertEquals("免费等待5分钟，超出后每10分钟收取3元", text(listed, R.id.tv_time));
    }

    @Test
    public void theDefaultTemplateIsTheOneANewOrderUses() {
        String driverId = signIn(1, "0.00", MEMBER).getId();
        startLocation(23.1, 113.3, "广东省", "广州市", "天河路1号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_billing);
        BillingListActivity list = next(main, BillingListActivity.class);
        // Row 1, the second template, is the one made the default.
        BillingInfoActivity info = edit(list, 1);
        tap(info.findViewById(R.id.btn_default));
        assertToast("设置为默认模板成功！");
        returnTo(list, info);
        List<BackendStandIn.Template> templates = backend.getTemplates(driverId);
        // The default flag moves: the first template is cleared and the second is set.
        assertEquals(0, templates.get(0).isdefault);
        assertEquals(1, templates.get(1).isdefault);
        waitUntil(() -> row(list.findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_default).isShown());
        assertFalse(row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_default).isShown());

        // a walk-up order: destination picked, then the create-order sheet
        waitUntil(() -> !Constants.isTJ && Constants.getLocation() != null);
        shadowOf(main).clickMenuItem(R.id.menu_create_order);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDestinationActivity.class.getName(), search.getComponent().getClassName());
        // Hands the main screen result code 2 with a POSITION_ENTITY extra, as the destination
        // search would.
        shadowOf(main).receiveResult(search, 2, new Intent().putExtra("POSITION_ENTITY",
                new PositionEntity(23.15, 113.35, "珠江新城", "广州市", "珠江新城")));
        shadowOf(Looper.getMainLooper()).idle();
        // The create-order sheet is the DialogFragment tagged create_order.
        View sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("create_order")).getView();
        assertEquals("短途计费", text(row(sheet.findViewById(R.id.recycler_view), 1), R.id.rb_billing));
        tap(sheet.findViewById(R.id.next_step));
        // Tapping next_step sends the order; the wait lasts until the backend has recorded it, and
        // the order must carry the new default template's name.
        waitUntil(() -> !backend.getOrders(driverId).isEmpty());
        assertEquals("短途计费", backend.getOrders(driverId).get(0).tempname);
    }
}
