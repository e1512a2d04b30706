/*
 * Maps a page of products together with a total count that sits two objects deep. For JSON
 * {"product":[...],"pagination_criteria":{"pagination_criteria":{"total_count":42}}},
 * getPaginationCriteria().getPaginationCriteria().getTotalCount() returns 42. Each step returns
 * null if its key is missing, so check each one before chaining to the next.
 */
package com.lanroza.habibahsweets.model.response;

import com.lanroza.habibahsweets.pagination.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductsListByCategory implements Serializable {

    @SerializedName("product")
    @Expose
    private List<Product> product;
    @SerializedName("pagination_criteria")
    @Expose
    private PaginationCriteria paginationCriteria;

    public List<Product> getProduct() {
        return product;
    }

    public PaginationCriteria getPaginationCriteria() {
        return paginationCriteria;
    }

    /**
     * Wrapper whose only key repeats the outer name pagination_criteria.
     */
    public static class PaginationCriteria implements Serializable {

        @SerializedName("pagination_criteria")
        @Expose
        private Criteria paginationCriteria;

        public Criteria getPaginationCriteria() {
            return paginationCriteria;
        }
    }

    public static class Criteria implements Serializable {

        @SerializedName("total_count")
        @Expose
        private Integer totalCount;

        public Integer getTotalCount() {
            return totalCount;
        }
    }
}
