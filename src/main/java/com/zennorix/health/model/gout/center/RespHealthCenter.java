/*
 * Models the health-centre answer as an outer bean with two nested beans, WeatherBean and
 * HabitBean, plus HealthCenter, a flat card type that repeats many of their fields. The outer bean
 * carries the weather and habit data as nested objects, while a HealthCenter holds only the fields
 * one card needs and a viewMode naming its kind of card. Three constructors fix viewMode
 * themselves (3, 5 and 6) and the other three take it from the caller. No method here copies data
 * from the outer bean into cards; every field is a plain value set by a constructor or a setter.
 */
package com.zennorix.health.model.gout.center;

import com.topstcn.core.bean.Entity;
import java.util.List;

/**
 * The health centre: today's limit, the weather, tips, the health index and the habit data.
 */
public class RespHealthCenter extends Entity {

    /**
     * Kept as a String like the other figures in this bean, so no number format is enforced; it
     * stays null until setLimit is called.
     */
    private String limit;
    /**
     * Nested object that stays null until setWeather is called, so a chain such as
     * getWeather().getCity() needs a null check first.
     */
    private WeatherBean weather;
    private String tips;
    /**
     * A String, so nothing here parses it or keeps it in a range.
     */
    private String healthIndex;
    /**
     * Null until set; the habit figures live only in this nested bean, not as fields of the outer
     * one.
     */
    private HabitBean habit;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(String healthIndex) {
        this.healthIndex = healthIndex;
    }

    public HabitBean getHabit() {
        return habit;
    }

    public void setHabit(HabitBean habit) {
        this.habit = habit;
    }

    /**
     * The weather of the user's city.
     */
    public static class WeatherBean extends Entity {

        private String city;
        private String weather;
        private String weatherIcon;
        /**
         * temp, ltmp and htmp are three independent strings; no code here relates them or checks
         * their order.
         */
        private String temp;
        private String ltmp;
        private String htmp;
        /**
         * aqi and quality are set separately, and nothing keeps one in step with the other.
         */
        private String aqi;
        private String quality;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeatherIcon() {
            return weatherIcon;
        }

        public void setWeatherIcon(String weatherIcon) {
            this.weatherIcon = weatherIcon;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getLtmp() {
            return ltmp;
        }

        public void setLtmp(String ltmp) {
            this.ltmp = ltmp;
        }

        public String getHtmp() {
            return htmp;
        }

        public void setHtmp(String htmp) {
            this.htmp = htmp;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

    }

    /**
     * The user's habit and gout figures with the card images.
     */
    public static class HabitBean extends Entity {

        /**
         * habitImg, rate, rates1 and rates2 form one group of the habit data, but rates1 and
         * rates2 are separate lists with no length rule between them.
         */
        private String habitImg;
        private String rate;
        /**
         * Float lists that may be null or empty; nothing here fills them, sorts them or checks
         * their size.
         */
        private List<Float> rates1;
        private List<Float> rates2;
        /**
         * safeDays, fuckTime and safeImg are the same three values that the mode-5 HealthCenter
         * constructor takes.
         */
        private String safeDays;
        private String fuckTime;
        private String safeImg;
        /**
         * Boxed Long, so it is null rather than 0 when no indicator was given; unboxing it to a
         * long without a check throws.
         */
        private Long indexId;
        private String indexVal;
        private String diagnoseResult;
        /**
         * Carries the same kind of list that HealthCenter keeps under the name points; the names
         * differ, so moving data between the two types needs an explicit mapping.
         */
        private List<Float> indexDatas;
        private String indexImg;
        /**
         * hzbImg, hrlImg, noDataTime, hzlImg, hdaImg and hdaStr exist only in this bean; of the
         * images at the end of the list, only jkhImg has a place in HealthCenter too.
         */
        private String hzbImg;
        private String hrlImg;
        private String noDataTime;
        private String hzlImg;
        private String hdaImg;
        private String hdaStr;
        private String jkhImg;

        public String getHabitImg() {
            return habitImg;
        }

        public void setHabitImg(String habitImg) {
            this.habitImg = habitImg;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public List<Float> getRates1() {
            return rates1;
        }

        public void setRates1(List<Float> rates1) {
            this.rates1 = rates1;
        }

        public List<Float> getRates2() {
            return rates2;
        }

        public void setRates2(List<Float> rates2) {
            this.rates2 = rates2;
        }

        public String getSafeDays() {
            return safeDays;
        }

        public void setSafeDays(String safeDays) {
            this.safeDays = safeDays;
        }

        public String getFuckTime() {
            return fuckTime;
        }

        public void setFuckTime(String fuckTime) {
            this.fuckTime = fuckTime;
        }

        public String getSafeImg() {
            return safeImg;
        }

        public void setSafeImg(String safeImg) {
            this.safeImg = safeImg;
        }

        public Long getIndexId() {
            return indexId;
        }

        public void setIndexId(Long indexId) {
            this.indexId = indexId;
        }

        public String getIndexVal() {
            return indexVal;
        }

        public void setIndexVal(String indexVal) {
            this.indexVal = indexVal;
        }

        public String getDiagnoseResult() {
            return diagnoseResult;
        }

        public void setDiagnoseResult(String diagnoseResult) {
            this.diagnoseResult = diagnoseResult;
        }

        public List<Float> getIndexDatas() {
            return indexDatas;
        }

        public void setIndexDatas(List<Float> indexDatas) {
            this.indexDatas = indexDatas;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public String getHzbImg() {
            return hzbImg;
        }

        public void setHzbImg(String hzbImg) {
            this.hzbImg = hzbImg;
        }

        public String getHrlImg() {
            return hrlImg;
        }

        public void setHrlImg(String hrlImg) {
            this.hrlImg = hrlImg;
        }

        public String getNoDataTime() {
            return noDataTime;
        }

        public void setNoDataTime(String noDataTime) {
            this.noDataTime = noDataTime;
        }

        public String getHzlImg() {
            return hzlImg;
        }

        public void setHzlImg(String hzlImg) {
            this.hzlImg = hzlImg;
        }

        public String getHdaImg() {
            return hdaImg;
        }

        public void setHdaImg(String hdaImg) {
            this.hdaImg = hdaImg;
        }

        public String getHdaStr() {
            return hdaStr;
        }

        public void setHdaStr(String hdaStr) {
            this.hdaStr = hdaStr;
        }

        public String getJkhImg() {
            return jkhImg;
        }

        public void setJkhImg(String jkhImg) {
            this.jkhImg = jkhImg;
        }

    }

    /**
     * One card of the health centre list; viewMode picks its layout.
     */
    public static class HealthCenter extends Entity {

        /**
         * Layout selector. The constructors below set 3, 5 or 6 themselves, and any other value
         * comes only from a caller. setViewMode can change it after construction without clearing
         * fields filled for the earlier mode.
         */
        private int viewMode;
        /**
         * limit, weather and tips are filled only by the three-argument constructor whose middle
         * parameter is a WeatherBean.
         */
        private String limit;
        private WeatherBean weather;
        private String tips;
        /**
         * icon, title and tip come from the four-argument constructor, which takes any viewMode,
         * so one shape can serve several card kinds.
         */
        private String icon;
        private String title;
        private String tip;
        /**
         * habitImg, rate, rates1 and rates2 are set by no constructor, so a card that shows them
         * must be filled through the setters after it is built.
         */
        private String habitImg;
        private String rate;
        private List<Float> rates1;
        private List<Float> rates2;
        /**
         * Safe-period fields, filled together by the mode-5 constructor.
         */
        private String safeDays;
        private String fuckTime;
        private String safeImg;
        /**
         * Indicator fields; indexType is the one among them that HabitBean lacks, and points
         * matches HabitBean's indexDatas.
         */
        private Long indexId;
        private String indexType;
        private String indexVal;
        private String diagnoseResult;
        private List<Float> points;
        private String indexImg;
        /**
         * Filled only by the (String, int) constructor or by setJkhImg.
         */
        private String jkhImg;

        /**
         * Leaves every other field null; suits cards with no data beyond their layout, or ones
         * filled later through setters.
         */
        public HealthCenter(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * The weather card (3).
         */
        public HealthCenter(String limit, WeatherBean weather, String tips) {
            // This constructor and the safe-period one both take three arguments and differ only
            // in the middle type, so a call with a bare null in the middle is ambiguous and does
            // not compile; cast the null to WeatherBean or String.
            this.limit = limit;
            this.weather = weather;
            this.tips = tips;
            // Always 3 here, whatever kind of card the caller has in mind; another mode needs
            // setViewMode afterwards.
            this.viewMode = 3;
        }

        /**
         * A card with an icon, a title and a tip.
         */
        public HealthCenter(String icon, String title, String tip, int viewMode) {
            // Four-argument form; unlike the three-argument forms, its trailing int sets viewMode.
            this.icon = icon;
            this.title = title;
            this.tip = tip;
            this.viewMode = viewMode;
        }

        /**
         * The safe-period card (5).
         */
        public HealthCenter(String safeDays, String fuckTime, String safeImg) {
            // Chosen over the weather constructor when the middle argument is a String; viewMode
            // becomes 5.
            this.safeDays = safeDays;
            this.fuckTime = fuckTime;
            this.safeImg = safeImg;
            this.viewMode = 5;
        }

        /**
         * The indicator card (6) with its recent values.
         */
        public HealthCenter(Long indexId, String indexType, String indexVal, String diagnoseResult, List<Float> points, String indexImg) {
            // The only constructor that sets indexType. It stores the given points list itself, so
            // later changes the caller makes to that list show in the card.
            this.indexId = indexId;
            this.indexType = indexType;
            this.indexVal = indexVal;
            this.diagnoseResult = diagnoseResult;
            this.points = points;
            this.indexImg = indexImg;
            // Always 6 here; a caller wanting another mode must call setViewMode afterwards.
            this.viewMode = 6;
        }

        /**
         * The invite card: just its image.
         */
        public HealthCenter(String jkhImg, int viewMode) {
            // Takes (String, int), while the icon-title-tip form takes (String, String, String,
            // int), so the argument count alone picks the overload.
            this.jkhImg = jkhImg;
            this.viewMode = viewMode;
        }

        /**
         * Switch on this before reading other fields, since each mode fills only its own fields
         * and leaves the rest null.
         */
        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        public void setWeather(WeatherBean weather) {
            this.weather = weather;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getHabitImg() {
            return habitImg;
        }

        public void setHabitImg(String habitImg) {
            this.habitImg = habitImg;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public List<Float> getRates1() {
            return rates1;
        }

        public void setRates1(List<Float> rates1) {
            this.rates1 = rates1;
        }

        public List<Float> getRates2() {
            return rates2;
        }

        public void setRates2(List<Float> rates2) {
            this.rates2 = rates2;
        }

        public String getSafeDays() {
            return safeDays;
        }

        public void setSafeDays(String safeDays) {
            this.safeDays = safeDays;
        }

        public String getFuckTime() {
            return fuckTime;
        }

        public void setFuckTime(String fuckTime) {
            this.fuckTime = fuckTime;
        }

        public String getSafeImg() {
            return safeImg;
        }

        public void setSafeImg(String safeImg) {
            this.safeImg = safeImg;
        }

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

        public String getIndexVal() {
            return indexVal;
        }

        public void setIndexVal(String indexVal) {
            this.indexVal = indexVal;
        }

        public String getDiagnoseResult() {
            return diagnoseResult;
        }

        public void setDiagnoseResult(String diagnoseResult) {
            this.diagnoseResult = diagnoseResult;
        }

        /**
         * Returns the stored list itself, or null when the card was not built by the six-argument
         * constructor and setPoints was never called.
         */
        public List<Float> getPoints() {
            return points;
        }

        public void setPoints(List<Float> points) {
            this.points = points;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public String getJkhImg() {
            return jkhImg;
        }

        public void setJkhImg(String jkhImg) {
            this.jkhImg = jkhImg;
        }

    }
}
