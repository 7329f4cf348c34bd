package com.evnenor.minervasubstitutedriving.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnenor.minervasubstitutedriving.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
  }
}
