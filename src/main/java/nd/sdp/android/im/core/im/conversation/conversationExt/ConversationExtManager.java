/*
 * Keeps the extension values of one conversation in an in-memory map keyed by extension key, and
 * mirrors writes and deletes into a database through ConversationExtDBOperator, where a row is
 * identified by conversationId plus key. The map is built with dataSetObserver, whose onChanged
 * pushes the map into a serialized subject, and getExtObsavble turns each pushed map into the
 * instance of a requested class. addExt fills the cache from stored records, while getExtraInfo
 * and getExtraInfoByKey read from it. Several methods cast IConversationExt to
 * AbstractConversationExt, so values handled here are expected to extend that class.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.ObservableHashMap;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.common.tools.cloneUtils.ObjectCloner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class ConversationExtManager{
    /**
     * Hashmap数据改变监听
     */
    private final ObservableHashMap<String, IConversationExt> mExtSet;
    private ConversationExtDBOperator mDbOperator;
    private String conversationId;

    public ConversationExtManager(@NonNull String conversationId) {
        if(TextUtils.isEmpty(conversationId))
            throw new IllegalArgumentException("conversationId can't be empty");
        mExtSet = new ObservableHashMap<>(dataSetObserver);
        this.conversationId = conversationId;
        mDbOperator = Instance.get(ConversationExtDBOperator.class);
    }

    /**
     * Null values and null keys are ignored. Any entry under the same key is removed before the
     * put, so the cache holds at most one object per key.
     */
    public void addToCache(IConversationExt ext) {
        if(ext==null || ext.getKey()==null)
            return;
        mExtSet.remove(ext.getKey());
        mExtSet.put(ext.getKey(), ext);
    }

    /**
     * Returns false only for a null ext and true otherwise, even when the delete path runs and
     * itself returns false for a null key. A valid ext is cached, serialized to JSON, written to
     * the database and then told via doAfterUpdate; an invalid ext is deleted instead.
     */
    public boolean saveOrUpdate(IConversationExt ext){
        if(ext == null){
            return false;
        }
        ConversationExt conversationExt = new ConversationExt();
        conversationExt.setConversationIdAndKey(conversationId, ext.getKey());
        if(ext.isValid()) {
            // 保存到缓存
            addToCache(ext);

            // 更新指定会话下，扩展字段与conversation关联信息值
            Gson gson = new Gson();
            // Cloneable values are serialized from a copy made by ObjectCloner; if cloning throws
            // CloneNotSupportedException, the ext itself is serialized instead.
            if(ext instanceof Cloneable) {
                try {
                    // 更新扩展字段与会话的关联数据
                    conversationExt.setValue(gson.toJson(ObjectCloner.cloneObject(ext)));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    // 更新扩展字段与会话的关联数据
                    conversationExt.setValue(gson.toJson(ext));
                }
            } else {
                conversationExt.setValue(gson.toJson(ext));
            }
            // The database write comes after the cache update, and doAfterUpdate runs only after
            // this write returns.
            mDbOperator.saveOrUpdate(conversationExt);
            // 执行数据更新后回调, 通知数据已经更新
            ((AbstractConversationExt)ext).doAfterUpdate();
        } else {
            // 删除值（包含删除缓存，数据更新后回调，数据库删除）
            delete(ext);
        }

        return true;
    }

    /**
     * 删除某个ConversationExt数据
     * @param ext
     */
    public boolean delete(IConversationExt ext){
        // The cache entry is removed only if present, but the database delete by conversationId
        // and key always runs, so a key that was never cached is still deleted from storage.
        // doAfterUpdate is called before the database delete.
        if(ext == null || ext.getKey() == null)
            return false;

        // 在缓存中存在，则删除缓存
        if(mExtSet.get(ext.getKey()) != null){
            mExtSet.remove(ext.getKey());
        }
        ConversationExt conversationExt = new ConversationExt();
        conversationExt.setConversationIdAndKey(conversationId, ext.getKey());

        // 执行数据删除后的回调，通知数据更新
        ((AbstractConversationExt)ext).doAfterUpdate();
        // 执行数据库删除操作
        mDbOperator.delete(conversationExt);

        return true;
    }

    /**
     * 某会话删除时，调用删除额外信息
     */
    public boolean deleteOnConversationRemoved(){
        // Only cached entries are considered, so with an empty cache nothing is deleted from the
        // database and true is returned.
        if(mExtSet.isEmpty()){
            return true;
        }
        // 复制克隆一个
        ConcurrentHashMap<String, IConversationExt> copy =
                new ConcurrentHashMap<>(mExtSet);

        // The loop walks the copy rather than mExtSet, and the keys to drop are collected so the
        // cache is changed only after the database delete.
        List<ConversationExt> list = new ArrayList<>();
        List<String> delList = new ArrayList<>();
        for (Map.Entry<String, IConversationExt> entry : copy.entrySet()) {
            AbstractConversationExt tempExt = (AbstractConversationExt) entry.getValue();
            // Entries whose isNeedDeleteOnConversationRemoved is false stay both in the cache and
            // in the database.
            if(tempExt.isNeedDeleteOnConversationRemoved()){
                ConversationExt conversationExt = new ConversationExt();
                conversationExt.setConversationIdAndKey(conversationId, tempExt.getKey());
                // 添入待删除列表
                list.add(conversationExt);
                // 在缓存中记录待删除的key
                delList.add(entry.getKey());
            }
        }

        // 数据库执行删除操作
        mDbOperator.deleteList(list);

        // 缓存删除对应的key
        for(String key: delList){
            // Each key is removed one at a time, after deleteList has returned.
            mExtSet.remove(key);
        }
        return true;
    }

    /**
     * 获取会话的额外信息
     * @param clazz
     */
    @Nullable
    public IConversationExt getExtraInfo(final Class<? extends IConversationExt> clazz){
        if(clazz == null) {
            return null;
        }

        // A fresh instance is created only to learn its key. If that key is cached, the cached
        // object is returned and the new one is dropped.
        IConversationExt ext = ConversationExtFactory.INSTANCE.createConversationExt(clazz);
        if(ext == null) {
            return null;
        }

        IConversationExt cachedExt = mExtSet.get(ext.getKey());
        if(cachedExt != null) {
            return cachedExt;
        }
        // 设置对应的conversationId
        ((AbstractConversationExt) ext).setConversationId(conversationId);
        // The new instance is not put into the cache; it is only cached once saveOrUpdate is
        // called with it.
        return ext;
    }

    /**
     * 根据key值获取会话的额外信息
     * @param key
     */
    @Nullable
    public IConversationExt getExtraInfoByKey(@NonNull final String key) {
        // Looks only at the cache and returns null for a key that is not cached, without reading
        // the database.
        return mExtSet.get(key);
    }

    /**
     * toSerialized lets onNext be called from both io-scheduler threads and other threads. As a
     * PublishSubject, it delivers only to current subscribers, so a late subscriber waits for the
     * next change.
     */
    private Subject<Map<String, ? extends IConversationExt>, Map<String, ? extends IConversationExt>> subject =
            PublishSubject.<Map<String, ? extends IConversationExt>>create().toSerialized();

    /**
     * For each pushed map, returns the first value that is an instance of extClass paired with
     * false. If there is none, it returns a new factory instance paired with true; that instance
     * is not cached. If creation throws, a RuntimeException ends the stream with an error.
     */
    public <T extends IConversationExt> Observable<Pair<T,Boolean>> getExtObsavble(final Class<T> extClass) {
        return subject.asObservable().map(new Func1<Map<String, ? extends IConversationExt>, Pair<T,Boolean>>() {
            @Override
            public Pair<T, Boolean> call(Map<String, ? extends IConversationExt> stringIConversationExtMap) {
                for(IConversationExt ext:stringIConversationExtMap.values()){
                    if(extClass.isInstance(ext)){
                        return Pair.create((T)ext, false);  //第二个是否是自己创建的 默认为false
                    }
                }
                try {
                    T item =  (T)ConversationExtFactory.INSTANCE.createConversationExt(extClass);
                    return Pair.create(item,true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                throw new RuntimeException();
            }
        });
    }

    /**
     * 数据更改通知 在主线程上时改为在io线程通知
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Emission from the main thread is moved to the io scheduler, with a copy of the map as
            // it is now; any other thread emits the live map directly.
            if(SystemAndAppInfoUtil.isMainThread()){
                notifyCacheAsync();
            }else{
                subject.onNext(mExtSet);
            }
        }
    };

    /**
     * Rebuilds an extension from a stored record: the class is looked up by the record's key,
     * instantiated with its no-argument constructor and filled from the JSON value. It is cached
     * only when valid, using the record's conversationId rather than this manager's. Reflection
     * failures are printed, and the record is skipped.
     */
    public void addExt(ConversationExt conversationExt) {
        if(conversationExt == null)
            return;
        // 添加本地缓存，便于APP能取到正确的值
        Class<? extends IConversationExt> clazz = ConversationExtFactory.INSTANCE.createConversationExtByKey(conversationExt.getKey());
        if(clazz == null)
            return;
        try {
            IConversationExt tempExt = clazz.newInstance();
            tempExt.fromJson(conversationExt.getValue());
            if(tempExt.isValid()) {
                ((AbstractConversationExt) tempExt).setConversationId(conversationExt.getConversationId());
                addToCache(tempExt);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a copy of the current map on an io thread and logs any error.
     */
    private void notifyCacheAsync() {
        // The snapshot is taken on the calling thread before scheduling, so the io thread emits
        // the map as it was at the moment of the change.
        final Map<String, IConversationExt> snapshot = new HashMap<>(mExtSet);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subject.onNext(snapshot);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                //不做处理
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {
                //不做处理
            }
        });
    }
}
