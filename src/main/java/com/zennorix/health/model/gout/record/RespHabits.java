/*
 * Models a habits response: a code plus a list of attribute groups, each listing index entries
 * with a code, name, image, URL, count and flag. Habit is a flat item that holds the same entry
 * fields. It reports one of the six TYPE constants, which getViewMode works out from indexCode
 * before falling back to the stored viewMode. Habit(String) makes a TYPE_1 item from a name alone.
 * Habit also nests its own IndexMapBean/IndexsBean pair, whose group accessors carry a 2 suffix.
 */
package com.zennorix.health.model.gout.record;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class RespHabits extends Entity {
    /**
     * Display types for Habit. Only TYPE_1, TYPE_2, TYPE_4 and TYPE_5 are assigned in this file;
     * TYPE_3 and TYPE_6 reach a Habit only through Habit(int) or setViewMode.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    private String code;
    private List<IndexMapBean> indexMap;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndexMap(List<IndexMapBean> indexMap) {
        this.indexMap = indexMap;
    }

    public String getCode() {
        return code;
    }

    public List<IndexMapBean> getIndexMap() {
        return indexMap;
    }

    /**
     * One attribute group: attrsCode and attrsName identify it, and indexs lists its entries.
     */
    public static class IndexMapBean extends Entity {

        private String attrsCode;
        private String attrsName;
        private List<IndexsBean> indexs;

        public void setAttrsCode(String attrsCode) {
            this.attrsCode = attrsCode;
        }

        public void setAttrsName(String attrsName) {
            this.attrsName = attrsName;
        }

        public void setIndexs(List<IndexsBean> indexs) {
            this.indexs = indexs;
        }

        public String getAttrsCode() {
            return attrsCode;
        }

        public String getAttrsName() {
            return attrsName;
        }

        public List<IndexsBean> getIndexs() {
            return indexs;
        }

        /**
         * One index entry. Its fields match the parameters of the seven-argument Habit constructor
         * one for one, so an entry's values can be copied into a flat Habit.
         */
        public static class IndexsBean extends Entity {

            private String attrCode;
            private String indexCode;
            private String indexImg;
            private String indexName;
            private String indexUrl;
            /**
             * When unset, indexNum reads 0 and indexFlag reads false.
             */
            private int indexNum;
            private boolean indexFlag;

            public void setAttrCode(String attrCode) {
                this.attrCode = attrCode;
            }

            public void setIndexCode(String indexCode) {
                this.indexCode = indexCode;
            }

            public void setIndexImg(String indexImg) {
                this.indexImg = indexImg;
            }

            public void setIndexName(String indexName) {
                this.indexName = indexName;
            }

            public void setIndexUrl(String indexUrl) {
                this.indexUrl = indexUrl;
            }

            public String getAttrCode() {
                return attrCode;
            }

            public String getIndexCode() {
                return indexCode;
            }

            public String getIndexImg() {
                return indexImg;
            }

            public String getIndexName() {
                return indexName;
            }

            public String getIndexUrl() {
                return indexUrl;
            }

            public int getIndexNum() {
                return indexNum;
            }

            public void setIndexNum(int indexNum) {
                this.indexNum = indexNum;
            }

            public boolean isIndexFlag() {
                return indexFlag;
            }

            public void setIndexFlag(boolean indexFlag) {
                this.indexFlag = indexFlag;
            }
        }
    }

    /**
     * Flat display item. Which TYPE it reports depends on indexCode first and on the stored
     * viewMode second; see getViewMode.
     */
    public static class Habit extends Entity {

        private int viewMode;
        private String attrCode;
        private String indexCode;
        private String indexName;
        private String indexImg;
        private String indexUrl;
        private int indexNum;
        private boolean indexFlag;

        public Habit() {

        }

        public Habit(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * Name-only item fixed to TYPE_1. Its indexCode stays null, so getViewMode returns TYPE_1
         * unchanged.
         */
        public Habit(String indexName) {
            this.indexName = indexName;
            this.viewMode = TYPE_1;
        }

        /**
         * The argument order differs from the field order: indexNum comes before indexUrl, and
         * attrCode comes last. viewMode stays 0 here, so getViewMode decides the type from
         * indexCode alone, and a code outside the switch reports 0.
         */
        public Habit(String indexCode, String indexName, String indexImg, int indexNum, String indexUrl, boolean indexFlag, String attrCode) {
            this.indexCode = indexCode;
            this.indexName = indexName;
            this.indexImg = indexImg;
            this.indexNum = indexNum;
            this.indexUrl = indexUrl;
            this.indexFlag = indexFlag;
            this.attrCode = attrCode;
        }

        public String getAttrCode() {
            return attrCode;
        }

        public void setAttrCode(String attrCode) {
            this.attrCode = attrCode;
        }

        public String getIndexCode() {
            return indexCode;
        }

        public void setIndexCode(String indexCode) {
            this.indexCode = indexCode;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public String getIndexUrl() {
            return indexUrl;
        }

        public void setIndexUrl(String indexUrl) {
            this.indexUrl = indexUrl;
        }

        public int getIndexNum() {
            return indexNum;
        }

        public void setIndexNum(int indexNum) {
            this.indexNum = indexNum;
        }

        public boolean isIndexFlag() {
            return indexFlag;
        }

        public void setIndexFlag(boolean indexFlag) {
            this.indexFlag = indexFlag;
        }

        /**
         * Computes the type on each call instead of storing it. A null or empty indexCode returns
         * the stored viewMode. Any of the eleven listed codes returns TYPE_2 at once, "hd1" gives
         * TYPE_4, "dk" gives TYPE_5, and any other code keeps the stored value. For example,
         * indexCode "dk" with a stored viewMode of 1 returns 5.
         */
        public int getViewMode() {
            int mode = viewMode;
            // The emptiness check has to come first, because a switch on a null String throws
            // NullPointerException.
            if (StringUtils.isNotEmpty(indexCode)) {
                switch (indexCode) {
                    case "good_ys":
                    case "good_jk":
                    case "good_qyd":
                    case "good_hxq":
                    case "bad_yj":
                    case "bad_bs":
                    case "bad_pl":
                    case "bad_jyd":
                    case "bad_hxq2":
                    case "bad_zlgd":
                    case "bad_xyhj":
                        return TYPE_2;
                    case "hd1":
                        mode = TYPE_4;
                        break;
                    case "dk":
                        mode = TYPE_5;
                        break;
                    default:
                        break;

                }
            }
            return mode;
        }

        /**
         * A value set here is ignored for any code the switch recognises, so it takes effect only
         * when indexCode is empty or unlisted.
         */
        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * Unlike the outer IndexMapBean, this one does not extend Entity. Its accessors end in 2,
         * so under JavaBeans naming its properties read as attrsCode2, attrsName2 and indexs2.
         */
        public static class IndexMapBean {

            private String attrsCode;
            private String attrsName;
            private List<IndexsBean> indexs;

            public void setAttrsCode2(String attrsCode) {
                this.attrsCode = attrsCode;
            }

            public void setAttrsName2(String attrsName) {
                this.attrsName = attrsName;
            }

            public void setIndexs2(List<IndexsBean> indexs) {
                this.indexs = indexs;
            }

            public String getAttrsCode2() {
                return attrsCode;
            }

            public String getAttrsName2() {
                return attrsName;
            }

            public List<IndexsBean> getIndexs2() {
                return indexs;
            }

            /**
             * Has the same fields and accessors as RespHabits.IndexMapBean.IndexsBean, but it is a
             * separate type, so neither is assignable to the other.
             */
            public static class IndexsBean extends Entity {

                private String attrCode;
                private String indexCode;
                private String indexImg;
                private String indexName;
                private String indexUrl;
                private int indexNum;
                private boolean indexFlag;

                public void setAttrCode(String attrCode) {
                    this.attrCode = attrCode;
                }

                public void setIndexCode(String indexCode) {
                    this.indexCode = indexCode;
                }

                public void setIndexImg(String indexImg) {
                    this.indexImg = indexImg;
                }

                public void setIndexName(String indexName) {
                    this.indexName = indexName;
                }

                public void setIndexUrl(String indexUrl) {
                    this.indexUrl = indexUrl;
                }

                public String getAttrCode() {
                    return attrCode;
                }

                public String getIndexCode() {
                    return indexCode;
                }

                public String getIndexImg() {
                    return indexImg;
                }

                public String getIndexName() {
                    return indexName;
                }

                public String getIndexUrl() {
                    return indexUrl;
                }

                public int getIndexNum() {
                    return indexNum;
                }

                public void setIndexNum(int indexNum) {
                    this.indexNum = indexNum;
                }

                public boolean isIndexFlag() {
                    return indexFlag;
                }

                public void setIndexFlag(boolean indexFlag) {
                    this.indexFlag = indexFlag;
                }
            }
        }
    }
}
