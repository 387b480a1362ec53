package com.zaltador.collect.info;

import java.io.Serializable;

/**
 * 采集参数: the type of every record HttpUtils.setInfo turns into short keys.
 */
public interface ParamsInfo extends Serializable {
}
