/*
 * Wraps one Problem, so each consult row of a page holds its question; the field is null until
 * set.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;

/**
 * One row of the user's consults.
 */
public class RespMyList extends Entity {

    private Problem problem;

    public Problem getProblem() {
        return problem;
    }

    public void setProblem(Problem problem) {
        this.problem = problem;
    }
}
