/*
 * Describes one food: names and aliases, category and level, nutrient amounts, advice text and a
 * share link. getAliasList splits the comma-separated aliases into a list. getFoodAttrs turns the
 * six nutrient values into name, value and unit rows in a fixed order, with a placeholder for any
 * missing value. The purine row falls back to the text purinex, formatted by MemberIndexUtils,
 * when the numeric purine is null. FoodAttr is the row type and exposes its name under the bean
 * property name2.
 */
package com.zennorix.health.model.gout;

import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class RespFood extends Entity {

    public static final int VIEW_MODE_1=1;
    public static final int VIEW_MODE_2=2;

    /**
     * @Fields name : 名称
     */
    private String name;

    /**
     * @Fields alias : ⾷物别名，逗号分隔
     */
    private String alias;

    /**
     * @Fields category : ⾷物分类，分类code
     */
    private String category;

    /**
     * @Fields level : ⾷物等级
     */
    private String level;

    /**
     * @Fields level_name : ⾷物等级名称
     */
    private String levelName;


    /**
     * @Fields image : 配图路径
     */
    private String image;

    /**
     * @Fields info : ⾷物简介/描述
     */

    private String info;

    /**
     * @Fields fat : 脂肪
     */

    private Double fat;

    /**
     * @Fields purine : ⾼嘌呤，单位mg
     */

    private Double purine;

    /**
     * @Fields caloric : 热量
     */

    private Double caloric;

    /**
     * @Fields carbohydrate : 碳⽔化合物
     */

    private Double carbohydrate;

    /**
     * @Fields protein : 蛋⽩质
     */

    private Double protein;

    /**
     * @Fields fibre : 膳⻝纤维
     */

    private Double fibre;

    /**
     * @Fields eat : 建议食用，逗号分隔
     */

    private String eat;

    /**
     * @Fields befit : 益处
     */

    private String befit;

    /**
     * @Fields tabu : 禁忌
     */

    private String tabu;

    /**
     * Text form of the purine content, used only when purine is null; see getFoodAttrs.
     */
    private String purinex;


    public String getPurinex() {
        return purinex;
    }

    public void setPurinex(String purinex) {
        this.purinex = purinex;
    }

    private String shareUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Splits on commas into a new list on each call, so changing the result leaves alias
     * untouched; "a,b" gives [a, b]. An alias that fails the emptiness check gives an empty list
     * rather than null.
     */
    public List<String> getAliasList() {

        if (StringUtils.isNotEmpty(alias)) {
            return ListUtils.newArrayList(StringUtils.split(alias, ","));
        } else {
            return ListUtils.newArrayList();
        }
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Double getFat() {
        return fat;
    }

    public void setFat(Double fat) {
        this.fat = fat;
    }

    public Double getPurine() {
        return purine;
    }

    public void setPurine(Double purine) {
        this.purine = purine;
    }

    public Double getCaloric() {
        return caloric;
    }

    public void setCaloric(Double caloric) {
        this.caloric = caloric;
    }

    public Double getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(Double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public Double getProtein() {
        return protein;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public Double getFibre() {
        return fibre;
    }

    public void setFibre(Double fibre) {
        this.fibre = fibre;
    }

    public String getEat() {
        return eat;
    }

    public void setEat(String eat) {
        this.eat = eat;
    }

    public String getBefit() {
        return befit;
    }

    public void setBefit(String befit) {
        this.befit = befit;
    }

    public String getTabu() {
        return tabu;
    }

    public void setTabu(String tabu) {
        this.tabu = tabu;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<FoodAttr> getFoodAttrs() {
        List<FoodAttr> list = ListUtils.newArrayList();

        // Rows follow the field order fat, purine, caloric, carbohydrate, protein, fibre. A
        // present value prints with two decimals, so 3.5 becomes "3.50", and a missing one prints
        // "-- " with a trailing space.
        list.add(new FoodAttr("脂肪", fat != null ? String.format("%.2f", fat) : "-- ", "g"));
        // When purine is null, the value is MemberIndexUtils.formatPurinex(purinex) followed by a
        // space, so a food with only the text form still fills this row.
        list.add(new FoodAttr("嘌呤", purine != null ? String.format("%.2f", purine) : MemberIndexUtils.formatPurinex(purinex) + " ", "mg"));
        list.add(new FoodAttr("热量", caloric != null ? String.format("%.2f", caloric) : "-- ", "kcal"));
        list.add(new FoodAttr("碳水化合物", carbohydrate != null ? String.format("%.2f", carbohydrate) : "-- ", "g"));
        list.add(new FoodAttr("蛋白质", protein != null ? String.format("%.2f", protein) : "-- ", "g"));
        list.add(new FoodAttr("膳食纤维", fibre != null ? String.format("%.2f", fibre) : "-- ", "g"));
        return list;
    }


    /**
     * One displayed nutrient row: label, value text and unit.
     */
    public static class FoodAttr {
        private String name;
        private String value;
        private String unit;

        public FoodAttr() {
        }

        public FoodAttr(String name, String value, String unit) {
            this.name = name;
            this.value = value;
            this.unit = unit;
        }

        /**
         * These accessors name the property name2, so as a bean property the label is name2, not
         * name.
         */
        public String getName2() {
            return name;
        }

        public void setName2(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

}
