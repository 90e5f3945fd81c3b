/*
 * Handles a tap in a rank popup in two passes. First it marks only the tapped entry of the popup
 * list matching the type as selected and stores its index on the fragment. Then it dismisses the
 * popup and shows the rank list for the chosen position, setting the fragment's rankType, that
 * group's subtitle index and the title. Popup types map to rank groups as "singer" to
 * familyRank.consume, "rich" to familyRank.income and "gift" to familyRank.singer, and positions
 * 0, 1 and 2 pick curr, last and total.
 */
package com.selviren.yoyo.fragment.main.rank;

import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.utils.PopupWindowUtil;

import java.util.ArrayList;

class RankPopupItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Gives access to both the fragment and the popup type; onItemClick's own parameter is also
     * named parent, so this field is reached as this.parent.
     */
    final RankPopupInitializer parent;

    RankPopupItemClickListener(RankPopupInitializer parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every entry's status is rewritten so exactly one stays selected; a position outside the
        // list clears all of them and leaves the stored popup index unchanged.
        if (this.parent.type.equals("singer")) {
            for (int i = 0; i < this.parent.fragment.getPresenter().record().popupWindowSingerItemRecordList.size(); i++) {
                if (i == position) {
                    this.parent.fragment.getPresenter().record().popupWindowSingerItemRecordList.get(i).setItemStatus(true);
                    this.parent.fragment.singerPopupIndex = i;
                } else {
                    this.parent.fragment.getPresenter().record().popupWindowSingerItemRecordList.get(i).setItemStatus(false);
                }
            }
        } else if (this.parent.type.equals("rich")) {
            // Same single-selection pass as above, with the index stored in richPopupIndex.
            for (int i = 0; i < this.parent.fragment.getPresenter().record().popupWindowRichItemRecordList.size(); i++) {
                if (i == position) {
                    this.parent.fragment.getPresenter().record().popupWindowRichItemRecordList.get(i).setItemStatus(true);
                    this.parent.fragment.richPopupIndex = i;
                } else {
                    this.parent.fragment.getPresenter().record().popupWindowRichItemRecordList.get(i).setItemStatus(false);
                }
            }
        } else if (this.parent.type.equals("gift")) {
            // Same pass again for the gift list; setting the index before the flag makes no
            // difference, since both happen in the same iteration.
            for (int i = 0; i < this.parent.fragment.getPresenter().record().popupWindowGiftItemRecordList.size(); i++) {
                if (i == position) {
                    this.parent.fragment.giftPopupIndex = i;
                    this.parent.fragment.getPresenter().record().popupWindowGiftItemRecordList.get(i).setItemStatus(true);
                } else {
                    this.parent.fragment.getPresenter().record().popupWindowGiftItemRecordList.get(i).setItemStatus(false);
                }
            }
        }
        // The popup is dismissed for any position, including ones that match no branch below.
        PopupWindowUtil.dismiss(this.parent.fragment.popupAnchor);
        if (this.parent.type.equals("singer")) {
            // Positions beyond 2 fall through every branch, so only the selection flags and the
            // dismissal above take effect.
            if (position == 0) {
                // Without server data an empty list is shown instead, and rankType, the subtitle
                // index and the title are still updated.
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.consume.curr);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                // rankType encodes group times three plus position: "singer" uses 0 to 2, "rich" 3
                // to 5 and "gift" 6 to 8. For example, "rich" at position 1 gives 3 + 1 = 4.
                this.parent.fragment.rankType = 0;
                // subTitleIndexes holds one slot per group, 0 for "singer", 1 for "rich" and 2 for
                // "gift", each recording the last chosen position.
                this.parent.fragment.subTitleIndexes[0] = 0;
                // Each group passes its own TitleLayoutMark: singer for "singer", user for "rich"
                // and gift for "gift".
                this.parent.fragment.updateTitle(TitleLayoutMark.singer);
            } else if (position == 1) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.consume.last);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 1;
                this.parent.fragment.subTitleIndexes[0] = 1;
                this.parent.fragment.updateTitle(TitleLayoutMark.singer);
            } else if (position == 2) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.consume.total);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 2;
                this.parent.fragment.subTitleIndexes[0] = 2;
                this.parent.fragment.updateTitle(TitleLayoutMark.singer);
            }
        } else if (this.parent.type.equals("rich")) {
            if (position == 0) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.income.curr);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 3;
                this.parent.fragment.subTitleIndexes[1] = 0;
                this.parent.fragment.updateTitle(TitleLayoutMark.user);
            } else if (position == 1) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.income.last);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 4;
                this.parent.fragment.subTitleIndexes[1] = 1;
                this.parent.fragment.updateTitle(TitleLayoutMark.user);
            } else if (position == 2) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.income.total);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 5;
                this.parent.fragment.subTitleIndexes[1] = 2;
                this.parent.fragment.updateTitle(TitleLayoutMark.user);
            }
        } else if (this.parent.type.equals("gift")) {
            if (position == 0) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.singer.curr);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 6;
                this.parent.fragment.subTitleIndexes[2] = 0;
                this.parent.fragment.updateTitle(TitleLayoutMark.gift);
            } else if (position == 1) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.singer.last);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 7;
                this.parent.fragment.subTitleIndexes[2] = 1;
                this.parent.fragment.updateTitle(TitleLayoutMark.gift);
            } else if (position == 2) {
                if (this.parent.fragment.getPresenter().record().rankServerRecord != null) {
                    this.parent.fragment.showRankList(this.parent.fragment.getPresenter().record().rankServerRecord.familyRank.singer.total);
                } else {
                    this.parent.fragment.showRankList(new ArrayList<>());
                }
                this.parent.fragment.rankType = 8;
                this.parent.fragment.subTitleIndexes[2] = 2;
                this.parent.fragment.updateTitle(TitleLayoutMark.gift);
            }
        }
    }
}
