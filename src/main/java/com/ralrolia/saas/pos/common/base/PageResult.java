/*
 * Holds one page of results with its paging numbers, and derives the page count and whether a next
 * page exists.
 */
package com.ralrolia.saas.pos.common.base;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Setter
@Getter
public class PageResult<T> extends BaseResult {
    private static final long serialVersionUID = 3488464021373984874L;

    private List<T> data;
    private int pageSize;
    private int currentPage;
    private int totalSize;

    public boolean isHasNextPage() {
        if (this.currentPage < this.getTotalPage()) {
            return true;
        }
        return false;
    }

    public int getTotalPage() {
        // Ceiling division: totalSize 21 and pageSize 10 give 20/10+1 = 3. totalSize 0 gives
        // -1/10+1 = 1, because int division truncates toward zero. pageSize 0 gives 0.
        return this.pageSize == 0 ? 0 : ((totalSize - 1) / this.pageSize) + 1;
    }

    @Override
    public String toString() {
        // Leaves out the data list and prints errorCode and errorMsg as msgCode and msgInfo.
        return "PageResult{" + "success=" + isSuccess() + ", msgCode='" + getErrorCode() + '\'' + ", msgInfo='"
            + getErrorMsg() + '\'' + ", pageSize='" + pageSize + '\'' + ", currentPage='" + currentPage + '\''
            + ", totalSize='" + totalSize + '\'' + '}';
    }
}
