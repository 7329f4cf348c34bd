package com.amap.api.col.stln3;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Point list,removes duplicates before adding to list
 */
public final class LatLngList<T> extends ArrayList<T> {
    @Override
    public final boolean add(T paramLatLng) {
		// Null points are ignored and reported as not added.
		if (paramLatLng == null) {
			return false;
		}
		LatLng paramLatLng1 = null;
		// The last stored point, if any, is compared. Elements are cast to LatLng.
		if (size() > 0) {
			paramLatLng1 = (LatLng) get(size() - 1);
		}
		if (paramLatLng1 == null) {
			return super.add(paramLatLng);

		} else if (paramLatLng1.longitude == ((LatLng) (paramLatLng)).longitude
				&& paramLatLng1.latitude == ((LatLng) (paramLatLng)).latitude) {
			// Exact double equality, so only identical coordinates count as a repeat.
			return false;
		} else {
			return super.add(paramLatLng);
		}
	}

    @Override
    public final boolean addAll(Collection<? extends T> paramCollection) {
		// Reports whether any point was added.
		return addCollection(paramCollection);
	}

    private boolean addCollection(Collection<? extends T> paramCollection) {
		if (paramCollection == null || paramCollection.size() <= 0) {
			return false;
		}
		LatLng paramLatLng = null;// 集合中的最后一个点
		LatLng paramLatLng1 = null;
		if (size() > 0) {
			paramLatLng = (LatLng) get(size() - 1);
		}
		// Any collection is read as a list, in its iteration order
		List<? extends T> paramList = new ArrayList<T>(paramCollection);
		if (paramCollection.size() > 0) {
			// Only the first incoming point is checked against the last stored one. Repeats within
			// the collection are kept.
			paramLatLng1 = (LatLng) paramList.get(0);
		}
		if (paramLatLng == null) {
			return super.addAll(paramList);
		} else if (paramLatLng.longitude == paramLatLng1.longitude
				&& paramLatLng.latitude == paramLatLng1.latitude) {
			return super.addAll(paramList.subList(1,
					paramCollection.size()));
		} else {
			return super.addAll(paramList);
		}
	}

    public final boolean addAll(LatLngList<T> paramList) {
		return addCollection(paramList);
	}


}
