/*
 * Stand-in for NestRefresh's pull listener (the code names it c_2): a(layout) when the content is
 * pulled down past the threshold (refresh), b(layout) when pulled up past it (load more).
 */
package cn.appsdream.nestrefresh.base;

public interface c_2 {
    void a(AbsRefreshLayout layout);

    void b(AbsRefreshLayout layout);
}
