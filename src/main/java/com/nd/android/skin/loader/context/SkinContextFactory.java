/*
 * Single factory that builds SkinContext chains. createByContext wraps a plain Context, and
 * createByResources places a skin's Resources and package in front of such a wrapper.
 * createByCachedResources chooses between those two using the cached Resources in SkinResources.
 * createBySkin flattens one or more existing chains into new resource-only links, dropping
 * duplicate Resources, and ends them with a wrapper for the given Context. Lookups therefore try
 * each skin in order and reach the host last.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.setting.SkinResources;
import com.nd.android.skin.util.ContextUtils;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 皮肤构造器
 */
public class SkinContextFactory implements ISkinContextFactory {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SkinContextFactory instance;

    private SkinContextFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取唯一实例
     *
     * @return 实例
     */
    public static ISkinContextFactory getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (SkinContextFactory.class) {
                if (instance == null) {
                    instance = new SkinContextFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 构造一个原始的皮肤上下文
     *
     * @param context 条件参数
     * @return 皮肤上下文
     */
    @Override
    public ISkinContextForContext createByContext(Context context) {
        return new SkinContextForContext(context);
    }

    /**
     * 通过一个Resource对象和一个包名构造一个皮肤上下文
     *
     * @param context  条件参数
     * @param resource 条件参数
     * @param pkgName  条件参数
     * @return 皮肤上下文
     */
    @Override
    public ISkinContextForResources createByResources(Context context, Resources resource, String pkgName) {

        SkinContextForResources skinContextForResources = new SkinContextForResources(resource, pkgName);
        // The skin link comes first and the host wrapper is its base, so any name the skin lacks
        // falls back to the host.
        skinContextForResources.attachBase(createByContext(context));
        return skinContextForResources;
    }

    /**
     * 创建皮肤上下文，优先使用缓存的联资源
     *
     * @param context     宿主
     * @param skinPackage 皮肤包参数
     * @return 构建的皮肤实例
     */
    @Override
    public SkinContext createByCachedResources(Context context, String skinPackage) {
        SkinContext result;

        // An empty path or the literal "default_skin_path" means the default skin, so only the
        // host context is wrapped.
        if (TextUtils.isEmpty(skinPackage) || "default_skin_path".equals(skinPackage)) {
            result = createByContext(context);
        } else {
            Resources resources = SkinResources.INSTANCE.get(skinPackage);
            // If the skin's Resources are not cached, the result is null and callers must handle
            // that. The package name is derived from the skin path, not from the Resources.
            result = resources != null
                     ? createByResources(context, resources, PackageUtils.getPackageName(context, skinPackage))
                     : null;
        }

        return result;
    }

    @Override
    public SkinContext createBySystemSkin(Context context) {
        return createBySkin(context, SkinManager.getInstance().getSystemSkinContext());
    }

    @Override
    public SkinContext createBySkin(Context context, SkinContext... skins) {
        SkinContext result;
        if (context != null && skins != null) {
            // A single skin already built on this very context is reused as is, with no new chain.
            if (skins.length == 1 && skins[0].getBaseContext() == context) {
                result = skins[0];
            } else {
                // 要构造一个skin链，每一个皮肤必须要有自身的resources
                // 如果找不到就直接忽略
                List<SkinContext> skinChain = new ArrayList<>();
                Set<Resources> allResources = new HashSet<>();

                // Seeding the set with the host's Resources makes the loop below skip any link
                // that would only repeat the host.
                if (ContextUtils.isAttachedContextImpl(context)) {  // 把宿主自己的Resources也加进去，免得宿主自己的皮肤也被加一层而导致性能下降
                    allResources.add(context.getResources()); // 这里不用得getContext()，因为getContext可能是SkinContext
                }

                for (int i = 0; i < skins.length; i++) {
                    SkinContext skinContext = skins[i];     // 不用getContext
                    while (skinContext != null) {
                        // A link is copied only when its Resources are new and it either has no
                        // base Context or is not original. Links that simply wrap the host are
                        // dropped.
                        if (!allResources.contains(skinContext.getResources())
                            && (skinContext.getBaseContext() == null || !skinContext.isOriginal())) {
                            allResources.add(skinContext.getResources());
                            SkinContextForResources skinContextForResource = new SkinContextForResources();
                            // Only the Resources and package name are copied. The copy gets its
                            // base in the linking loop below.
                            skinContextForResource.attachResource(skinContext.getResources(), skinContext.getPackageName());
                            skinChain.add(skinContextForResource);
                        }

                        // Each given chain is walked through getBase to its end, so nested skins
                        // are flattened too.
                        skinContext = skinContext.getBase();
                    }
                }

                // An empty skins array or all-skipped links leave the list empty. A link with no
                // Resources is added, and its getters then fall through to the host.
                if (skinChain.isEmpty()) {
                    skinChain.add(new SkinContextForResources());
                }

                // Links are joined in order: for links A, B and C, A's base becomes B and B's base
                // becomes C.
                for (int i = 1; i < skinChain.size(); i++) {
                    SkinContext preSkin = skinChain.get(i - 1);
                    preSkin.attachBase(skinChain.get(i));
                }

                SkinContext lastSkin = skinChain.get(skinChain.size() - 1);
                // The last link's base wraps the given context, so every lookup ends at the host.
                lastSkin.attachBase(new SkinContextForContext(context));

                result = skinChain.get(0);
            }
        } else {
            result = null;
        }

        return result;
    }
}
