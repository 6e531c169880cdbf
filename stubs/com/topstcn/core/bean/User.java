// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.bean;

/**
 * The signed-in member's profile.
 */
public class User extends Entity {

    private String username;
    private String nickname;
    private String portraitUrl;
    private String sex;
    private int age;
    private String weight;
    private String height;
    private String birthday;
    private String career;
    private String target;
    private String goutDate;
    private String goutType;
    private int pointCur;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getGoutDate() {
        return goutDate;
    }

    public void setGoutDate(String goutDate) {
        this.goutDate = goutDate;
    }

    public String getGoutType() {
        return goutType;
    }

    public void setGoutType(String goutType) {
        this.goutType = goutType;
    }

    public int getPointCur() {
        return pointCur;
    }

    public void setPointCur(int pointCur) {
        this.pointCur = pointCur;
    }
}
