/*
 * Holds the rank data and three popup item lists for RankFragment. The constructor builds each
 * list from a fixed array of three period labels and marks only the first item as selected.
 * RankFragment resets the selection to index 0 whenever it switches to a title. The singer and
 * rich lists are both built from popupWindowArrays, and the gift list from popupWindowGiftArrays.
 */
package com.selviren.yoyo.fragment.main.rank;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.record.server.RankServerRecord;

import java.util.ArrayList;
import java.util.List;

public class RankFragRecord extends BaseRecord {
    /**
     * Set by RankPresenter on the rank server response, and by RankFragment.initView from
     * CommonModel.
     */
    public RankServerRecord rankServerRecord;
    /**
     * Field initializers run before the constructor body, so these arrays are already filled when
     * the init methods read them.
     */
    private String[] popupWindowArrays={"本月","上月","总榜"};
    private String[] popupWindowGiftArrays={"本月","上月","总榜"};
    public List<RankPopupWindowItemRecord> popupWindowSingerItemRecordList;
    public List<RankPopupWindowItemRecord> popupWindowRichItemRecordList;
    public List<RankPopupWindowItemRecord> popupWindowGiftItemRecordList;
    /**
     * Each list gets one item per label, so list positions line up with the label arrays and with
     * RankFragment's subTitleNames entries.
     */
    public RankFragRecord(){
        initPopupWindowSingerList();
        initPopupWindowRichList();
        initPopupWindowGiftList();

    }

    public List<RankPopupWindowItemRecord> getPopupWindowGiftItemRecordList() {
        return popupWindowGiftItemRecordList;
    }

    public List<RankPopupWindowItemRecord> getPopupWindowRichItemRecordList() {
        return popupWindowRichItemRecordList;
    }

    public List<RankPopupWindowItemRecord> getPopupWindowSingerItemRecordList() {
        return popupWindowSingerItemRecordList;
    }

    public void initPopupWindowSingerList(){
        // The null check makes a repeat call do nothing, keeping the existing items and their
        // selection.
        if (popupWindowSingerItemRecordList==null){
            popupWindowSingerItemRecordList=new ArrayList<>();

            for (int i=0;i<popupWindowArrays.length;i++){
                RankPopupWindowItemRecord record=new RankPopupWindowItemRecord();
                record.setItemName(popupWindowArrays[i]+"");
                // Exactly one item starts selected: with three labels, the statuses are true,
                // false, false.
                if (i==0){
                    record.setItemStatus(true);
                }else {
                    record.setItemStatus(false);
                }
                popupWindowSingerItemRecordList.add(record);
                setPopupWindowSingerItemRecordList(popupWindowSingerItemRecordList);
            }
        }
    }
    public void initPopupWindowRichList(){
        if (popupWindowRichItemRecordList==null){
            popupWindowRichItemRecordList=new ArrayList<>();

            // Uses the same labels as the singer list.
            for (int i=0;i<popupWindowArrays.length;i++){
                RankPopupWindowItemRecord record=new RankPopupWindowItemRecord();
                record.setItemName(popupWindowArrays[i]+"");
                if (i==0){
                    record.setItemStatus(true);
                }else {
                    record.setItemStatus(false);
                }
                popupWindowRichItemRecordList.add(record);
                setPopupWindowRichItemRecordList(popupWindowRichItemRecordList);
            }
        }
    }
    public void initPopupWindowGiftList(){
        if (popupWindowGiftItemRecordList==null){
            popupWindowGiftItemRecordList=new ArrayList<>();

            // Same steps as the singer list, driven by popupWindowGiftArrays.
            for (int i=0;i<popupWindowGiftArrays.length;i++){
                RankPopupWindowItemRecord record=new RankPopupWindowItemRecord();
                record.setItemName(popupWindowGiftArrays[i]+"");
                if (i==0){
                    record.setItemStatus(true);
                }else {
                    record.setItemStatus(false);
                }
                popupWindowGiftItemRecordList.add(record);
                setPopupWindowGiftItemRecordList(popupWindowGiftItemRecordList);
            }
        }
    }
    /**
     * Replaces the list outright. RankFragment indexes into it by popup position, so a replacement
     * needs at least as many items as the positions in use.
     */
    public void setPopupWindowGiftItemRecordList(List<RankPopupWindowItemRecord> popupWindowGiftItemRecordList) {
        this.popupWindowGiftItemRecordList = popupWindowGiftItemRecordList;
    }

    public void setPopupWindowRichItemRecordList(List<RankPopupWindowItemRecord> popupWindowRichItemRecordList) {
        this.popupWindowRichItemRecordList = popupWindowRichItemRecordList;
    }

    public void setPopupWindowSingerItemRecordList(List<RankPopupWindowItemRecord> popupWindowSingerItemRecordList) {
        this.popupWindowSingerItemRecordList = popupWindowSingerItemRecordList;
    }
}
