// Stand-in for Bugly's (RMonitor) pool holder.
package com.tencent.bugly.proguard

class PoolProvider(itemClass: Class<out ObjectPool.PoolItem>, capacity: Int) {
    val pool: ObjectPool = ObjectPool(itemClass, capacity)
}
