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
		// The last point is only compared once two or more points are stored. Elements are cast to
		// LatLng.
		if (size() > 1) {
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
		addCollection(paramCollection);
		// Always reports true, even when nothing was added.
		return true;
	}

    private boolean addCollection(Collection<? extends T> paramCollection) {
		if (paramCollection == null || paramCollection.size() <= 0) {
			return false;
		}
		LatLng paramLatLng = null;// 集合中的最后一个点
		LatLng paramLatLng1 = null;
		if (size() > 1) {
			paramLatLng = (LatLng) get(size() - 1);
		}
		if (paramCollection.size() > 0) {
			// Only the first incoming point is checked against the last stored one. Repeats within
			// the collection are kept.
			paramLatLng1 = (LatLng) ((List<? extends T>) paramCollection).get(0);
		}
		if (paramLatLng == null) {
			super.addAll(paramCollection);
		} else if (paramLatLng.longitude == paramLatLng1.longitude
				&& paramLatLng.latitude == paramLatLng1.latitude) {
			super.addAll(((List<? extends T>) paramCollection).subList(1,
					paramCollection.size()));
		} else {
			super.addAll(paramCollection);
		}
		return false;
	}

    public final boolean addAll(LatLngList<T> paramList) {
		addCollection(paramList);
		return true;
	}


}
