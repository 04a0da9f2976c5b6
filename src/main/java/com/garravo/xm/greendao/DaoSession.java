/*
 * Builds one greenDAO session that holds a DAO for each of eleven local tables and hands them out
 * through getters. The constructor takes a config map prepared by the caller and clones each
 * entry, giving each copy an identity scope of the requested type. It then constructs each DAO
 * with its copy and this session, and registers each DAO under its entity class so the base
 * session can find it by class. clear empties every identity scope so later loads are read from
 * the database again.
 */
package com.garravo.xm.greendao;

import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.bean.greendao.BookShelfDB;
import com.garravo.xm.bean.greendao.BookUpdateTime;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.garravo.xm.bean.greendao.MainPageInfo;
import com.garravo.xm.bean.greendao.MyTest;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestIndex;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.bean.greendao.MyTestTotal;
import com.garravo.xm.bean.greendao.VerifiedBook;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each cloned config belongs to this session, and its identity-scope cache is shared with the
     * DAO built from it.
     */
    private final DaoConfig bookChapterListDaoConfig;
    private final DaoConfig bookShelfDBDaoConfig;
    private final DaoConfig bookUpdateTimeDaoConfig;
    private final DaoConfig downLoadArResourceDaoConfig;
    private final DaoConfig mainPageInfoDaoConfig;
    private final DaoConfig myTestDaoConfig;
    private final DaoConfig myTestErrorDaoConfig;
    private final DaoConfig myTestIndexDaoConfig;
    private final DaoConfig myTestStatuDaoConfig;
    private final DaoConfig myTestTotalDaoConfig;
    private final DaoConfig verifiedBookDaoConfig;

    /**
     * These are final and set once in the constructor, so each getter returns the same DAO
     * instance for the life of the session.
     */
    private final BookChapterListDao bookChapterListDao;
    private final BookShelfDBDao bookShelfDBDao;
    private final BookUpdateTimeDao bookUpdateTimeDao;
    private final DownLoadArResourceDao downLoadArResourceDao;
    private final MainPageInfoDao mainPageInfoDao;
    private final MyTestDao myTestDao;
    private final MyTestErrorDao myTestErrorDao;
    private final MyTestIndexDao myTestIndexDao;
    private final MyTestStatuDao myTestStatuDao;
    private final MyTestTotalDao myTestTotalDao;
    private final VerifiedBookDao verifiedBookDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Passes the database to AbstractDaoSession, which uses it for operations routed by entity
        // class.
        super(db);

        // Cloning gives this session its own config and identity scope, so sessions built from the
        // same map do not share cached entities. Every DAO class must be in the map, because a
        // missing entry makes get return null and clone then throws NullPointerException.
        bookChapterListDaoConfig = daoConfigMap.get(BookChapterListDao.class).clone();
        // type sets how entities are cached by key, and the same type applies to all eleven
        // tables.
        bookChapterListDaoConfig.initIdentityScope(type);

        bookShelfDBDaoConfig = daoConfigMap.get(BookShelfDBDao.class).clone();
        bookShelfDBDaoConfig.initIdentityScope(type);

        bookUpdateTimeDaoConfig = daoConfigMap.get(BookUpdateTimeDao.class).clone();
        bookUpdateTimeDaoConfig.initIdentityScope(type);

        downLoadArResourceDaoConfig = daoConfigMap.get(DownLoadArResourceDao.class).clone();
        downLoadArResourceDaoConfig.initIdentityScope(type);

        mainPageInfoDaoConfig = daoConfigMap.get(MainPageInfoDao.class).clone();
        mainPageInfoDaoConfig.initIdentityScope(type);

        myTestDaoConfig = daoConfigMap.get(MyTestDao.class).clone();
        myTestDaoConfig.initIdentityScope(type);

        myTestErrorDaoConfig = daoConfigMap.get(MyTestErrorDao.class).clone();
        myTestErrorDaoConfig.initIdentityScope(type);

        myTestIndexDaoConfig = daoConfigMap.get(MyTestIndexDao.class).clone();
        myTestIndexDaoConfig.initIdentityScope(type);

        myTestStatuDaoConfig = daoConfigMap.get(MyTestStatuDao.class).clone();
        myTestStatuDaoConfig.initIdentityScope(type);

        myTestTotalDaoConfig = daoConfigMap.get(MyTestTotalDao.class).clone();
        myTestTotalDaoConfig.initIdentityScope(type);

        verifiedBookDaoConfig = daoConfigMap.get(VerifiedBookDao.class).clone();
        verifiedBookDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, and each one receives
        // this session through its two-argument constructor.
        bookChapterListDao = new BookChapterListDao(bookChapterListDaoConfig, this);
        bookShelfDBDao = new BookShelfDBDao(bookShelfDBDaoConfig, this);
        bookUpdateTimeDao = new BookUpdateTimeDao(bookUpdateTimeDaoConfig, this);
        downLoadArResourceDao = new DownLoadArResourceDao(downLoadArResourceDaoConfig, this);
        mainPageInfoDao = new MainPageInfoDao(mainPageInfoDaoConfig, this);
        myTestDao = new MyTestDao(myTestDaoConfig, this);
        myTestErrorDao = new MyTestErrorDao(myTestErrorDaoConfig, this);
        myTestIndexDao = new MyTestIndexDao(myTestIndexDaoConfig, this);
        myTestStatuDao = new MyTestStatuDao(myTestStatuDaoConfig, this);
        myTestTotalDao = new MyTestTotalDao(myTestTotalDaoConfig, this);
        verifiedBookDao = new VerifiedBookDao(verifiedBookDaoConfig, this);

        // Registration maps each entity class to its DAO, so session-level calls that take only an
        // entity, such as insert or delete, reach the matching table.
        registerDao(BookChapterList.class, bookChapterListDao);
        registerDao(BookShelfDB.class, bookShelfDBDao);
        registerDao(BookUpdateTime.class, bookUpdateTimeDao);
        registerDao(DownLoadArResource.class, downLoadArResourceDao);
        registerDao(MainPageInfo.class, mainPageInfoDao);
        registerDao(MyTest.class, myTestDao);
        registerDao(MyTestError.class, myTestErrorDao);
        registerDao(MyTestIndex.class, myTestIndexDao);
        registerDao(MyTestStatu.class, myTestStatuDao);
        registerDao(MyTestTotal.class, myTestTotalDao);
        registerDao(VerifiedBook.class, verifiedBookDao);
    }
    
    /**
     * Only the in-memory caches are emptied and the table contents stay. A later load of a cached
     * key returns a new instance read from the database.
     */
    public void clear() {
        bookChapterListDaoConfig.clearIdentityScope();
        bookShelfDBDaoConfig.clearIdentityScope();
        bookUpdateTimeDaoConfig.clearIdentityScope();
        downLoadArResourceDaoConfig.clearIdentityScope();
        mainPageInfoDaoConfig.clearIdentityScope();
        myTestDaoConfig.clearIdentityScope();
        myTestErrorDaoConfig.clearIdentityScope();
        myTestIndexDaoConfig.clearIdentityScope();
        myTestStatuDaoConfig.clearIdentityScope();
        myTestTotalDaoConfig.clearIdentityScope();
        verifiedBookDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAOs built in the constructor, and none of them creates a new
     * instance.
     */
    public BookChapterListDao getBookChapterListDao() {
        return bookChapterListDao;
    }

    public BookShelfDBDao getBookShelfDBDao() {
        return bookShelfDBDao;
    }

    public BookUpdateTimeDao getBookUpdateTimeDao() {
        return bookUpdateTimeDao;
    }

    public DownLoadArResourceDao getDownLoadArResourceDao() {
        return downLoadArResourceDao;
    }

    public MainPageInfoDao getMainPageInfoDao() {
        return mainPageInfoDao;
    }

    public MyTestDao getMyTestDao() {
        return myTestDao;
    }

    public MyTestErrorDao getMyTestErrorDao() {
        return myTestErrorDao;
    }

    public MyTestIndexDao getMyTestIndexDao() {
        return myTestIndexDao;
    }

    public MyTestStatuDao getMyTestStatuDao() {
        return myTestStatuDao;
    }

    public MyTestTotalDao getMyTestTotalDao() {
        return myTestTotalDao;
    }

    public VerifiedBookDao getVerifiedBookDao() {
        return verifiedBookDao;
    }

}
