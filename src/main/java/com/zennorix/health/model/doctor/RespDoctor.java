/*
 * Holds one doctor record for JSON. Snake_case accessors such as getLevel_title and
 * getHospital_name map those property names onto camelCase fields, and did is carried under the
 * key "id". Two pairs of fields hold the same facts: clinicName with clinic, and hospital with
 * hospitalName. For each pair, both getters prefer the first field when it is non-empty and fall
 * back to the second. Price is kept in cents and rendered by yuan, and equality and hashing use
 * only did, name, title, hospital and clinic.
 */
package com.zennorix.health.model.doctor;

import com.alibaba.fastjson.annotation.JSONField;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.StringUtils;

import java.io.Serializable;

public class RespDoctor extends Entity implements Serializable {

    private String did;
    private String error;
    private boolean success;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Preset source label, so a doctor never given one through setSource still reports it.
     */
    private String source = "春雨医生";
    private String name;
    private String image;
    private String title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Selection flag that stays outside equals, hashCode and toString, so flipping it never
     * changes equality.
     */
    private boolean selected;
    private String clinicName;
    private String hospital;
    private String hospitalGrade;
    private String goodAt;
    private int purchaseNum;
    private String recommendRate;
    private String description;
    /**
     * Amount in cents, as getPriceStr and yuan expect.
     */
    private int price;
    private String levelTitle;

    private String clinic;

    public String getLevel_title() {
        return levelTitle;
    }

    public void setLevel_title(String level_title) {
        this.levelTitle = level_title;
    }

    public String getClinic() {
        // clinicName wins when non-empty, so a value from setClinic shows only while clinicName is
        // empty; with clinicName "" and clinic "Eye" this returns "Eye". getClinic_name applies
        // the same rule.
        return StringUtils.isNotEmpty(clinicName) ? clinicName : clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    private String hospitalName;


    public String getHospital_name() {
        // Same rule as getHospital: the value from setHospital wins when non-empty, otherwise the
        // one stored by setHospital_name is returned.
        return StringUtils.isNotEmpty(hospital) ? hospital : hospitalName;
    }

    public void setHospital_name(String hospital_name) {
        this.hospitalName = hospital_name;
    }

    public int getPurchase_num() {
        return purchaseNum;
    }

    public void setPurchase_num(int purchase_num) {
        this.purchaseNum = purchase_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClinic_name() {
        return StringUtils.isNotEmpty(clinicName) ? clinicName : clinic;
    }

    public void setClinic_name(String clinic_name) {
        this.clinicName = clinic_name;
    }

    public String getHospital() {
        return StringUtils.isNotEmpty(hospital) ? hospital : hospitalName;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospital_grade() {
        return hospitalGrade;
    }

    public void setHospital_grade(String hospital_grade) {
        this.hospitalGrade = hospital_grade;
    }

    public String getGood_at() {
        return goodAt;
    }

    public void setGood_at(String good_at) {
        this.goodAt = good_at;
    }

    public String getRecommend_rate() {
        return recommendRate;
    }

    public void setRecommend_rate(String recommend_rate) {
        this.recommendRate = recommend_rate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceStr(){
        // A price of 1999 shows as "￥19.99", one of 2000 as "￥20".
        return "￥" + yuan(price);
    }

    /** A price in cents as yuan with its cents: 3550 gives "35.5", 2000 gives "20". */
    public static String yuan(int cents) {
        // Dividing by 100.0 rather than 100 keeps the cents, since integer division would turn
        // 1999 into 19; the "0.##" pattern then keeps at most two decimals and drops trailing
        // zeros.
        return new java.text.DecimalFormat("0.##").format(cents / 100.0);
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * did is read and written under the JSON key "id"; the setter carries the same name, so
     * parsing fills did from that key.
     */
    @JSONField(name = "id")
    public String getDid() {
        return did;
    }

    @JSONField(name = "id")
    public void setDid(String did) {
        this.did = did;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RespDoctor doctor = (RespDoctor) o;

        // Raw fields are compared, not the fallback getters, so a doctor with only clinicName "X"
        // and one with only clinic "X" are unequal, even though both getClinic calls return "X";
        // null matches only null.
        if (did != null ? !did.equals(doctor.did) : doctor.did != null) return false;
        if (name != null ? !name.equals(doctor.name) : doctor.name != null) return false;
        if (title != null ? !title.equals(doctor.title) : doctor.title != null) return false;
        if (hospital != null ? !hospital.equals(doctor.hospital) : doctor.hospital != null)
            return false;
        return !(clinic != null ? !clinic.equals(doctor.clinic) : doctor.clinic != null);

    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals with multiplier 31, null counting as 0, so equal
        // doctors hash alike.
        int result = did != null ? did.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (hospital != null ? hospital.hashCode() : 0);
        result = 31 * result + (clinic != null ? clinic.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // id is the inherited field, not did, and price prints in cents; clinic, hospitalName,
        // levelTitle, source, purchaseNum and the status fields are left out.
        return "RespDoctor [id=" + id + ", name=" + name + ", image=" + image + ", title=" + title
                + ", clinic_name=" + clinicName + ", hospital=" + hospital + ", hospital_grade="
                + hospitalGrade + ", good_at=" + goodAt + ", recommend_rate=" + recommendRate
                + ", description=" + description + ", price=" + price + "]";
    }

}
