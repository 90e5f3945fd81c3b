package com.selviren.baselib.record;

import java.io.Serializable;

/**
 * 包含所有record的基类，用于定制各个record的使用
 */
public class BaseRecord implements Serializable{
}
