/*
 * Empty record type that carries no fields of its own.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomContribution;

import com.selviren.baselib.record.BaseRecord;

public class RoomContributionFragRecord extends BaseRecord {
}
