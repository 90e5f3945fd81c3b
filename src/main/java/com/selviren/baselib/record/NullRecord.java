package com.selviren.baselib.record;

/**
 * 用于标识返回类型无record，或其他不能使用Record类的情况。
 *
 */
public class NullRecord extends BaseRecord {
}
