/*
 * Holds a patient record and derives two views of the birthday: a yyyy-MM-dd string and the age in
 * whole years. Both derived getters read birthday, so it must be set before either is called.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A patient record: name, sex and birthday.
 */
public class RespHealthRecord extends Entity {

    private String name;
    private String sex;
    private Date birthday;

    /**
     * The birthday as yyyy-MM-dd, the form the record is saved with.
     */
    public String getBirthDayStr() {
        // A new formatter is made on each call and uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(birthday);
    }

    /**
     * Full years from the birthday to today.
     */
    public int getAge() {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: born on day 200 of 1990 and asked on day 100 of 2024 gives 34 - 1 = 33.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
