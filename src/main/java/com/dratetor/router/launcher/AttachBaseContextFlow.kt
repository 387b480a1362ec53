package com.dratetor.router.launcher

import android.app.Application
import com.dratetor.router.consumer.InstallGlobalConsumer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.asFlow

/**
 * 发射采集流程 -> attachBaseContext(application: Application)
 */
internal suspend fun Proxyer.attachBaseContextFlow(application: Application) {
    // 安装全局消费者
    InstallGlobalConsumer(application).install()

    // 发射流 -> 全局过滤器 -> 默认谓词过滤器
    ComponentPool.getInstance().serviceComponents
        .asFlow()
        .let { AttachBaseContextFilter(it, ProxyPool.getInstance().globalFilter) }
        .collect(AttachBaseContextPredicateCollector(AttachBaseContextCollector(this, application), mDefaultPredicate))
}
