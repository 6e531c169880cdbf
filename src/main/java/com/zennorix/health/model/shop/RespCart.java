package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;


/**
 * Answer of a shop request.
 */
public class RespCart extends Entity {

}
