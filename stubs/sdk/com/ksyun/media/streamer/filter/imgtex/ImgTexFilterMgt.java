/*
 * Stand-in for the KSY streamer SDK's image filter manager: keeps the filters the app sets on
 * the camera image. Nothing is rendered through them.
 */
package com.ksyun.media.streamer.filter.imgtex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImgTexFilterMgt {
    private final List<ImgTexFilter> filters = new ArrayList<>();

    public void setFilter(ImgTexFilter[] filters) {
        setFilter(Arrays.asList(filters));
    }

    public void setFilter(List<? extends ImgTexFilter> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
    }

    /** The filters set now, in their order. */
    public List<ImgTexFilter> getFilter() {
        return new ArrayList<>(filters);
    }
}
