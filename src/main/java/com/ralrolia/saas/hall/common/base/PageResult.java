package com.ralrolia.saas.hall.common.base;

import java.util.List;

/**
 * 分页结果.
 *
 */
public class PageResult<T> extends BaseResult {

    private static final long serialVersionUID = 3488464021373984874L;

    /**
     * -- SETTER --
     *  设置当前页数
     *
     * @param currentPage 页数
     */
    /**
     * -- GETTER --
     *  获取当前页数
     *
     * @return 当前页数
     */
    private int currentPage;
    /**
     * -- SETTER --
     *  设置每页数量
     *
     * @param pageSize 每页数量
     */
    /**
     * -- GETTER --
     *  获取每页数量
     *
     * @return 每页数量
     */
    private int pageSize;
    /**
     * -- SETTER --
     *  设置总数
     *
     * @param totalSize 总数
     */
    /**
     * -- GETTER --
     *  获取总数
     *
     * @return 总数
     */
    private int totalSize;

    /**
     * -- SETTER --
     *  设置数据
     *
     * @param data 数据
     */
    /**
     * -- GETTER --
     *  获取数据
     *
     * @return 数据
     */
    private List<T> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * 获取总页数.
     *
     * @return 总页数
     */
    public int getTotalPage() {
        // Ceiling division in integers: totalSize 25 and pageSize 10 give 24/10+1 = 3. totalSize 0
        // gives -1/10+1 = 1, since division truncates toward zero.
        return pageSize == 0 ? 0 : (totalSize - 1) / pageSize + 1;
    }

    /**
     * 是否有下一页.
     *
     * @return true：是， false：否
     */
    public boolean isHasNextPage() {
        // Treats currentPage as counting from 1: on page 3 of 3 this is false.
        return currentPage < getTotalPage();
    }
}
