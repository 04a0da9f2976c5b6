package com.garravo.xm.bean;

/**
 * A collected question as CollectTestActivity hands it to the local question page; the same keys
 * as MyTestBean, with CollectionBean.StModelBean.AnswerListBean answers.
 */
public class MyCollectTestBean extends MyTestBean {
}
