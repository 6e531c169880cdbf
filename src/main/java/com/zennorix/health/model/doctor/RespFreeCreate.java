package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;


/**
 * Answer of sending a chat message.
 */
public class RespFreeCreate extends Entity {

}
