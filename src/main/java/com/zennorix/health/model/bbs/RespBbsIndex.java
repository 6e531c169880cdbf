package com.zennorix.health.model.bbs;

import com.topstcn.core.bean.Entity;


/**
 * Answer of the forum index request.
 */
public class RespBbsIndex extends Entity {

}
