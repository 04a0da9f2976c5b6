/*
 * Answers, for an item position, whether that item ends a column, a row or a page.
 */
package com.garravo.xm.widget;

public interface PageDecorationLastJudge {

    boolean isLastColumn(int pos);

    boolean isLastRow(int pos);

    boolean isPageLast(int pos);
}
