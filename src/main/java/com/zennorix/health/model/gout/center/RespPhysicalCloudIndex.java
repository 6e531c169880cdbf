/*
 * Models the medical-check cloud answer. The outer bean holds the score, beatNum, a double array
 * and three lists, with DatasBean as the element type of datas. PhysicalCloudIndex is a flat cell
 * type whose constructors take the same kinds of values as the outer fields and stamp a viewMode:
 * 5 for score, beatNum and topVals, 2 for a title and path pair, 3 for one DatasBean. A reader of
 * a cell switches on viewMode, since each constructor fills only its own fields and leaves the
 * others at 0 or null.
 */
package com.zennorix.health.model.gout.center;

import com.topstcn.core.bean.Entity;
import java.util.List;

/**
 * The medical-check cloud: the score, the radar values, the subtypes and the indicator rows.
 */
public class RespPhysicalCloudIndex extends Entity {

    /**
     * Primitive ints, so a missing value reads as 0, not null, and cannot be told apart from a
     * real 0.
     */
    private int score;
    private int beatNum;
    /**
     * Raw double array held by reference; nothing here fixes or checks its length.
     */
    private double[] topVals;
    /**
     * subtypes and subtypesImgs are two separate lists, and nothing here requires their sizes to
     * match.
     */
    private List<String> subtypes;
    private List<String> subtypesImgs;
    /**
     * Null until set; each element is a DatasBean, the same type a mode-3 cell wraps.
     */
    private List<DatasBean> datas;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBeatNum() {
        return beatNum;
    }

    public void setBeatNum(int beatNum) {
        this.beatNum = beatNum;
    }

    public double[] getTopVals() {
        return topVals;
    }

    public void setTopVals(double[] topVals) {
        this.topVals = topVals;
    }

    public List<String> getSubtypes() {
        return subtypes;
    }

    public void setSubtypes(List<String> subtypes) {
        this.subtypes = subtypes;
    }

    public List<String> getSubtypesImgs() {
        return subtypesImgs;
    }

    public void setSubtypesImgs(List<String> subtypesImgs) {
        this.subtypesImgs = subtypesImgs;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One indicator with its last value and recent values.
     */
    public static class DatasBean extends Entity {

        /**
         * Boxed Long: null when absent, so check it before unboxing.
         */
        private Long indexId;
        private String indexType;
        private String indexName;
        /**
         * indexVal, indexUnit and indexDate are all strings, so nothing here parses them or checks
         * that the value is numeric or the date well formed.
         */
        private String indexVal;
        private String indexUnit;
        private String indexDate;
        private String diagnoseResult;
        /**
         * May be null or empty; no order or length is enforced.
         */
        private List<Float> points;

        public Long getIndexId() {
            return indexId;
        }

        public void setIndexId(Long indexId) {
            this.indexId = indexId;
        }

        public String getIndexType() {
            return indexType;
        }

        public void setIndexType(String indexType) {
            this.indexType = indexType;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getIndexVal() {
            return indexVal;
        }

        public void setIndexVal(String indexVal) {
            this.indexVal = indexVal;
        }

        public String getIndexUnit() {
            return indexUnit;
        }

        public void setIndexUnit(String indexUnit) {
            this.indexUnit = indexUnit;
        }

        public String getIndexDate() {
            return indexDate;
        }

        public void setIndexDate(String indexDate) {
            this.indexDate = indexDate;
        }

        public String getDiagnoseResult() {
            return diagnoseResult;
        }

        public void setDiagnoseResult(String diagnoseResult) {
            this.diagnoseResult = diagnoseResult;
        }

        public List<Float> getPoints() {
            return points;
        }

        public void setPoints(List<Float> points) {
            this.points = points;
        }

    }

    /**
     * One cell of the cloud grid; viewMode picks its layout.
     */
    public static class PhysicalCloudIndex extends Entity {

        /**
         * Set by every constructor; setViewMode may change it later without clearing the fields of
         * the old mode.
         */
        private int viewMode;
        private int score;
        private int beatNum;
        private double[] topVals;
        private String title;
        private String path;
        private DatasBean datasBean;

        /**
         * Leaves score and beatNum at 0 and every reference field null.
         */
        public PhysicalCloudIndex(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * The score and radar cell (5).
         */
        public PhysicalCloudIndex(int score, int beatNum, double[] topVals) {
            // Stores topVals as given, not copied, so changes the caller makes to the array show
            // in the cell.
            this.score = score;
            this.beatNum = beatNum;
            this.topVals = topVals;
            this.viewMode = 5;
        }

        /**
         * A subtype cell (2): its title and image.
         */
        public PhysicalCloudIndex(String title, String path) {
            // Both arguments are plain strings, so a swapped title and path still compiles.
            this.title = title;
            this.path = path;
            this.viewMode = 2;
        }

        /**
         * An indicator row (3).
         */
        public PhysicalCloudIndex(DatasBean datasBean) {
            // Keeps the whole DatasBean rather than copying its fields, so a mode-3 cell's
            // indicator data is read through getDatasBean.
            this.datasBean = datasBean;
            this.viewMode = 3;
        }

        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getBeatNum() {
            return beatNum;
        }

        public void setBeatNum(int beatNum) {
            this.beatNum = beatNum;
        }

        public double[] getTopVals() {
            return topVals;
        }

        public void setTopVals(double[] topVals) {
            this.topVals = topVals;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public DatasBean getDatasBean() {
            return datasBean;
        }

        public void setDatasBean(DatasBean datasBean) {
            this.datasBean = datasBean;
        }

    }
}
