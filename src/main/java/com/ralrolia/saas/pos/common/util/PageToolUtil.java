package com.ralrolia.saas.pos.common.util;

import java.util.List;

public class PageToolUtil {

    /**
     * 获取总页数
     *
     * @param totalCount 总记录数
     * @param pageSize 每页条数
     * @return 总页数
     */
    public static Integer getTotalPage(Integer totalCount,Integer pageSize) {
        // Ceiling division: 25 records at 10 per page gives 2 + 1 = 3. A zero pageSize throws
        // ArithmeticException.
        return (totalCount / pageSize) + ((totalCount % pageSize == 0) ? 0 : 1);
    }

    /**
     * 获取分页
     *
     * @param source 数据源
     * @param pno    页码
     * @param pageSize  页大小
     * @param <T>    数据类型
     * @return 分页数据
     */
    public static <T extends List> T startPage(T source, Integer pno, Integer pageSize) {

        if(CollectionUtil.isEmpty(source)) {
            return null;
        }

        if (pno < 1) {
            pno = 1;
        }

        //当前数据总长度
        int sourceSize = source.size();
        //当前查询最大页码
        int maxPage = sourceSize % pageSize == 0 ? (sourceSize / pageSize) : (sourceSize / pageSize + 1);

        //判断查询分页
        if (pno > maxPage) {
            return null;
        }

        int fromIndex;
        int toIndex;

        // 如果不是最后页
        if (pno != maxPage) {
            fromIndex = (pno - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            // 最后一页
            fromIndex = (pno - 1) * pageSize;
            // The last page may be short, so it ends at sourceSize.
            toIndex = sourceSize;
        }

        // Returns a subList view backed by source. For example, 25 items with size 10 on page 3
        // covers indexes 20 to 24.
        return (T) source.subList(fromIndex, toIndex);
    }

}
