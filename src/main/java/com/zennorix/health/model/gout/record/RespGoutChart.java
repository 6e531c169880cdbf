/*
 * Has no fields or methods of its own; everything it carries comes from Entity.
 */
package com.zennorix.health.model.gout.record;

import com.topstcn.core.bean.Entity;

public class RespGoutChart extends Entity {
}
