/*
 * Wraps a single RespFood as the food property, with no data of its own.
 */
package com.zennorix.health.model.gout;

import com.topstcn.core.bean.Entity;

public class RespFoodDetail extends Entity {


    private RespFood food;

    public RespFood getFood() {
        return food;
    }

    public void setFood(RespFood food) {
        this.food = food;
    }
}
