/*
 * Holds one consult question as a plain bean with no logic. Field and accessor names such as
 * created_time_ms and clinic_name keep their underscores, so the property names follow them as
 * written.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;
import java.util.Date;

/**
 * A consult question with its state.
 */
public class Problem extends Entity {

    private String ask;
    /**
     * status and statusLabel are separate strings; nothing here derives one from the other.
     */
    private String status;
    private String statusLabel;
    private Date created_time_ms;
    private String clinic_name;
    /**
     * price is an int and defaults to 0 until set.
     */
    private int price;

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public Date getCreated_time_ms() {
        return created_time_ms;
    }

    public void setCreated_time_ms(Date created_time_ms) {
        this.created_time_ms = created_time_ms;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
