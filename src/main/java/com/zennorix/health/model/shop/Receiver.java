package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

/**
 * A delivery address.
 */
public class Receiver extends Entity {

}
