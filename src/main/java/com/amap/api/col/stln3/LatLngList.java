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
    public final boolean add(T point) {
		// Null points are ignored and reported as not added.
		if (point == null) {
			return false;
		}
		LatLng lastPoint = null;
		// The last stored point, if any, is compared. Elements are cast to LatLng.
		if (size() > 0) {
			lastPoint = (LatLng) get(size() - 1);
		}
		if (lastPoint == null) {
			return super.add(point);

		} else if (lastPoint.longitude == ((LatLng) (point)).longitude
				&& lastPoint.latitude == ((LatLng) (point)).latitude) {
			// Exact double equality, so only identical coordinates count as a repeat.
			return false;
		} else {
			return super.add(point);
		}
	}

    @Override
    public final boolean addAll(Collection<? extends T> points) {
		// Reports whether any point was added.
		return addCollection(points);
	}

    private boolean addCollection(Collection<? extends T> points) {
		if (points == null || points.size() <= 0) {
			return false;
		}
		LatLng lastPoint = null;// 集合中的最后一个点
		LatLng firstPoint = null;
		if (size() > 0) {
			lastPoint = (LatLng) get(size() - 1);
		}
		// Any collection is read as a list, in its iteration order
		List<? extends T> pointList = new ArrayList<T>(points);
		if (points.size() > 0) {
			// Only the first incoming point is checked against the last stored one. Repeats within
			// the collection are kept.
			firstPoint = (LatLng) pointList.get(0);
		}
		if (lastPoint == null) {
			return super.addAll(pointList);
		} else if (lastPoint.longitude == firstPoint.longitude
				&& lastPoint.latitude == firstPoint.latitude) {
			return super.addAll(pointList.subList(1,
					points.size()));
		} else {
			return super.addAll(pointList);
		}
	}

    public final boolean addAll(LatLngList<T> points) {
		return addCollection(points);
	}


}
