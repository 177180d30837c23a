/*
 * Assembles field maps for APM events and hands them to the event sink supplied by the host
 * environment. The Java exception and Unity error reports both go through dispatchEvent, which
 * builds an event only after it finds a sink. reportEvent checks for the sink itself and attaches
 * a smaller fixed set of fields ahead of the caller's data. getCommonFields merges memory, process
 * and device maps with any extra data from the host. The device map is built once and cached,
 * while the other two are rebuilt on every call.
 */
package apm.upload;

import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.util.ArrayMap;
import android.util.Log;

import com.common.apm.constants.EventType;

import app.apm.ApmCustomEvent;
import app.apm.ApmErrorEvent;
import app.apm.ApmEvent;

import java.util.Map;

import utils.DeviceUtil;
import utils.ThrowableUtil;

import host.ApmHostEnv;

import app.callback.EventFactory;
import app.callback.EventSink;
import app.callback.ExtraDataProvider;

public class UploadFieldsHelper {

    /**
     * Published by getInstance with double-checked locking; volatile stops another thread from
     * seeing the reference before the constructor has finished.
     */
    private static volatile UploadFieldsHelper instance;
    private final ApmHostEnv env;
    /**
     * Filled on first use by getDeviceInfo and reused afterwards, so its values are the ones read
     * at that first moment.
     */
    private ArrayMap<String, Object> deviceInfo;

    private UploadFieldsHelper(ApmHostEnv hostEnv) {
        env = hostEnv;
    }

    /**
     * Shared path for the error reports: with no sink the event is never built, which also skips
     * the memory and device queries that building it would trigger.
     */
    private void dispatchEvent(EventFactory<Object, ApmEvent> factory) {
        EventSink doneCb = env.getEventSink();
        if (doneCb == null) {
            Log.i("UploadFieldsHelper", "EventDataDoneCallback is null, don't do anything!");
            return;
        }

        final ApmEvent event = factory.create(null);
        doneCb.submit(event);
    }

    /**
     * Built on every call, so the thread name and id are those of the thread reporting.
     */
    private ArrayMap<String, Object> getProcessInfo() {
        Context context = env.getContext();
        String processName = ThrowableUtil.getProcessName(context);
        Thread curThread = Thread.currentThread();
        // For example, a process "app" with pid 1234 reporting from thread "main" with id 2 gives
        // "app(1234)#main(2)".
        String pRunningInfo = processName + "(" + Process.myPid() + ")" + "#" + curThread.getName() + "(" + curThread.getId() + ")";
        final int expectSize = 2;
        ArrayMap<String, Object> processInfo = new ArrayMap<>(expectSize);
        processInfo.put("error_process_thread", pRunningInfo);
        return processInfo;
    }

    private ArrayMap<String, Object> getMemoryInfo() {
        Context context = env.getContext();
        final ArrayMap<String, Object> memory;
        final Debug.MemoryInfo debugMemInfo = DeviceUtil.getDebugMemoryInfo();
        // Byte counts are divided by 1048576 and cast to int, so each value is whole MiB rounded
        // down; 3221225472 bytes gives 3072.
        long bytesPerMiB = 1048576L;
        long jvmMaxMem = Runtime.getRuntime().maxMemory();
        long jvmTotalMem = Runtime.getRuntime().totalMemory();
        // Heap in use is the amount the runtime has allocated minus the part of it still free, not
        // the maximum the heap may grow to.
        long jvmUseMem = jvmTotalMem - Runtime.getRuntime().freeMemory();
        final int expectSize = 35;
        memory = new ArrayMap<>(expectSize);
        memory.put("zone", DeviceUtil.getZone(context));

        memory.put("device_avail_memory_size", (int) (DeviceUtil.getAvailMemory(context) / bytesPerMiB));
        memory.put("avail_storage_size", (int) (DeviceUtil.getAvailStorage() / bytesPerMiB));
        memory.put("avail_sdcard_size", (int) (DeviceUtil.getAvailSdcard() / bytesPerMiB));

        memory.put("jvm_max_memory_size", (int) (jvmMaxMem / bytesPerMiB));
        memory.put("jvm_allocation_memory_size", (int) (jvmTotalMem / bytesPerMiB));
        memory.put("java_heap_memory_size", (int) (jvmUseMem / bytesPerMiB));

        // getTotalPss reports KiB, so dividing by 1024 gives MiB.
        memory.put("pss_memory_size", debugMemInfo.getTotalPss() / 1024);
        memory.put("vss_memory_size", DeviceUtil.getVssMemory() / 1024);

        return memory;
    }

    private ApmEvent buildUnityErrorEvent(String stack, int errorType, String errorName, String errorMessage, boolean errorQuitProgram, Object extra) {
        ApmEvent e = new ApmErrorEvent(EventType.ERROR_U3D);
        // Common fields go in first, so the error fields set after them replace any common or
        // extra-data entry with the same key.
        e.putAll(getCommonFields());
        e.put("error_thread_stack_trace", stack);
        e.put("unity_error_type", errorType);
        e.put("unity_error_name", errorName);
        e.put("unity_error_message", errorMessage);
        e.put("unity_error_quit_program", errorQuitProgram);
        return e;
    }

    /**
     * synchronized so that two first callers cannot both build and publish the map; values read
     * here, including the pid and total memory, stay fixed for the life of the instance.
     */
    private synchronized ArrayMap<String, Object> getDeviceInfo() {
        if (deviceInfo == null) {
            final int expectSize = 10;
            deviceInfo = new ArrayMap<>(expectSize);
            Context context = env.getContext();
            deviceInfo.put("apm_version", env.getApmVersion());
            deviceInfo.put("runing_cpu_abi", DeviceUtil.getRunningCpuAbi(context));
            deviceInfo.put("process_startup_id", String.valueOf(Process.myPid()));
            deviceInfo.put("_os_version", DeviceUtil.getOsVersion());
            long bytesPerMiB = 1048576L;
            deviceInfo.put("_memory_size", (int) (DeviceUtil.getMemorySize(context) / bytesPerMiB));
            deviceInfo.put("_cpu_abi", DeviceUtil.getSupportedAbi());
        }
        return deviceInfo;
    }

    /**
     * Only the hostEnv of the first call is kept; the argument is ignored once the instance
     * exists.
     */
    public static UploadFieldsHelper getInstance(ApmHostEnv hostEnv) {
        if (instance == null) {
            synchronized (UploadFieldsHelper.class) {
                if (instance == null) {
                    instance = new UploadFieldsHelper(hostEnv);
                }
            }
        }
        return instance;
    }

    private ApmEvent buildExceptionEvent(Throwable t, Object extra) {
        ApmEvent e = new ApmErrorEvent(EventType.EXCEPTION_JAVA);
        e.putAll(getCommonFields());
        String stack = ThrowableUtil.getStackTrace(t);
        e.put("error_thread_stack_trace", stack);
        return e;
    }

    /**
     * Custom events get only the version, OS and total memory rather than the full common fields;
     * the caller's data is added last, so its keys replace any of those three.
     */
    public void reportEvent(String name, Map<String, Object> data) {
        EventSink doneCb = env.getEventSink();
        if (doneCb == null) {
            Log.i("UploadFieldsHelper", "EventDataDoneCallback is null, don't do anything!");
            return;
        }

        final ApmEvent event = new ApmCustomEvent(name);
        event.put("apm_version", env.getApmVersion());
        event.put("_os_version", DeviceUtil.getOsVersion());
        long bytesPerMiB = 1048576L;
        event.put("_memory_size", (int) (DeviceUtil.getMemorySize(env.getContext()) / bytesPerMiB));
        //add other fields
        event.putAll(data);
        doneCb.submit(event);
    }

    public void reportException(Throwable t) {
        dispatchEvent(extra -> buildExceptionEvent(t, extra));
    }

    /**
     * The other maps are merged into the freshly built memory map, so each call returns a new map
     * and the cached device map is left unchanged. Later putAll calls win on equal keys: device
     * entries override process and memory entries, and the host's extra data overrides all of
     * them.
     */
    public ArrayMap<String, Object> getCommonFields() {
        ArrayMap<String, Object> pInfo = getProcessInfo();
        ArrayMap<String, Object> dInfo = getDeviceInfo();
        ArrayMap<String, Object> memInfo = getMemoryInfo();
        memInfo.putAll(pInfo);
        memInfo.putAll(dInfo);
        ExtraDataProvider edp = env.getExtraDataProvider();
        if (edp != null && edp.getExtraData() != null) {
            memInfo.putAll(edp.getExtraData());
        }
        return memInfo;
    }

    /**
     * The parameter order differs from buildUnityErrorEvent, which takes the stack first; the
     * lambda reorders the arguments.
     */
    public void reportUnityError(int errorType, String errorName, String errorMessage, String stack, boolean errorQuitProgram) {
        dispatchEvent(extra -> buildUnityErrorEvent(stack, errorType, errorName, errorMessage, errorQuitProgram, extra));
    }
}
