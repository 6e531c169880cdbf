/*
 * Names a group of member index records and holds either a single MemberIndex or a list of them,
 * plus a code, tip and image. getIndexs reconciles the two forms so callers get a list from either
 * one.
 */
package com.zennorix.health.model.gout;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AttrsGroup extends Entity {
    private String attrsCode;
    private String attrsTip;
    private String image;
    private String attrsName;
    private MemberIndex index;
    private List<MemberIndex> indexs;

    public AttrsGroup() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAttrsTip() {
        return attrsTip;
    }

    public void setAttrsTip(String attrsTip) {
        this.attrsTip = attrsTip;
    }

    public AttrsGroup(String attrsName, List<MemberIndex> indexs) {
        this.attrsName = attrsName;
        this.indexs = indexs;
    }

    public AttrsGroup(String attrsName, MemberIndex index) {
        this.attrsName = attrsName;
        this.index = index;
    }

    public MemberIndex getIndex() {
        return index;
    }

    public void setIndex(MemberIndex index) {
        this.index = index;
    }

    public List<MemberIndex> getIndexs() {
        // Returns the stored list when it passes the emptiness check. Otherwise it returns a fresh
        // one-element list holding index, which contains a null element if index was never set;
        // items added to that fresh list are not kept.
        return CollectionUtils.isNotEmpty(indexs) ? indexs : new ArrayList<MemberIndex>() {{
            add(index);
        }};
    }

    public void setIndexs(List<MemberIndex> indexs) {
        this.indexs = indexs;
    }


    public String getAttrsName() {
        return attrsName;
    }

    public void setAttrsName(String attrsName) {
        this.attrsName = attrsName;
    }

	public String getAttrsCode() {
		return attrsCode;
	}

	public void setAttrsCode(String attrsCode) {
		this.attrsCode = attrsCode;
	}

   
}
