/*
 * Groups a problem, its doctor and a history of dated entries, where each entry holds its own list
 * of contents and a type. Both lists start as empty lists, so getContent and getContents return
 * non-null lists until a setter replaces them.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.ListUtils;

import java.util.Date;
import java.util.List;

public class RespMyDetail extends Entity {

    private static final long serialVersionUID = 4585220170054992017L;

    private Problem problem;

    private RespDoctor doctor;

    private List<ContentHis> content = ListUtils.newArrayList();

    public static class ContentHis extends Entity {

        private Date createdTimeMs;

        private List<Content> contents = ListUtils.newArrayList();

        /**
         * The snake_case accessor names make the bean property created_time_ms, while the field is
         * createdTimeMs.
         */
        public Date getCreated_time_ms() {
            return createdTimeMs;
        }

        public void setCreated_time_ms(Date created_time_ms) {
            this.createdTimeMs = created_time_ms;
        }

        public List<Content> getContents() {
            return contents;
        }

        public void setContents(List<Content> contents) {
            this.contents = contents;
        }

        private String type;

     
        public String getType() {
            return type;
        }

       
        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints the inherited id but leaves out type.
            return "ContentHis [id=" + id + ", created_time_ms=" + createdTimeMs
                    + ", contents=" + contents + "]";
        }

    }

    @Override
    public String toString() {
        // The doctor prints through RespDoctor.toString and each history entry through
        // ContentHis.toString.
        return "RespMyDetail [problem=" + problem + ", doctor=" + doctor + ", content=" + content
                + "]";
    }

    public Problem getProblem() {
        return problem;
    }

    public void setProblem(Problem problem) {
        this.problem = problem;
    }

    public RespDoctor getDoctor() {
        return doctor;
    }

    public void setDoctor(RespDoctor doctor) {
        this.doctor = doctor;
    }

    public List<ContentHis> getContent() {
        return content;
    }

    public void setContent(List<ContentHis> content) {
        this.content = content;
    }

}
