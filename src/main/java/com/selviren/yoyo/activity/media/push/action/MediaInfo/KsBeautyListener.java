/*
 * Rebuilds the streamer's image filter chain from the three beauty slider values whenever they
 * change, then records on the fragment whether any filter is active. Each positive value adds one
 * filter with that value as its parameter, in the fixed order smooth, whiten, RGB offset; zero or
 * negative values leave that filter out.
 */
package com.selviren.yoyo.activity.media.push.action.MediaInfo;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.selviren.yoyo.activity.media.push.action.BeautyChangeListener;

import gl.filter.RgbOffsetFilter;
import gl.filter.SmoothFilter;
import gl.filter.WhitenFilter;

import java.util.ArrayList;
import java.util.List;

class KsBeautyListener implements BeautyChangeListener
{
    final MediaKSPushFragment fragment;

    KsBeautyListener(MediaKSPushFragment mediakspushfragment)
    {
        fragment = mediakspushfragment;
    }

    @Override
    public void onBeautyChanged(float smooth, float brighten, float ruddy) {
        if(fragment.streamer == null)return;
        // A fresh list replaces the whole chain each call. Example: (0.5, 0, 0.2) gives smooth
        // then RGB offset; (0, 0, 0) passes an empty list and sets beautyActive to false.
        List<ImgTexFilter> filter =  new ArrayList<ImgTexFilter>();
        if(smooth > 0.0f){
            SmoothFilter f1 = new SmoothFilter(fragment.streamer.getGLRender());
            f1.setParameter(smooth);
            filter.add(f1);
        }

        if(brighten > 0.0f){
            WhitenFilter f2 = new WhitenFilter(fragment.streamer.getGLRender());
            f2.setParameter(brighten);
            filter.add(f2);
        }

        if(ruddy > 0.0f){
            RgbOffsetFilter f3 = new RgbOffsetFilter(fragment.streamer.getGLRender());
            f3.setParameter(ruddy);
            filter.add(f3);
        }

        fragment.streamer.getImgTexFilterMgt().setFilter(filter);
        if(filter.size() > 0){
            fragment.beautyActive = true;
        } else{
            fragment.beautyActive = false;
        }
    }
}
