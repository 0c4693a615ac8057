/*
 * Runs Request objects one at a time, wrapping each task's own run with beforeExecute and
 * afterExecute. beforeExecute takes the controller's lock and checks the request against the
 * engine's current state. If the request is accepted, it moves the engine on and clears ready.
 * afterExecute makes an unfinished exclusive request wait on signal until ready is true again,
 * applies the task's resulting state, then releases the controller's lock and waits on its latch.
 * ready, interrupted, nonExclusive and currentId are written under lock by this executor and can
 * be read from other threads.
 */
package app.math

import app.log.LogUtil
import app.math.RequestQueueController as EngineContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * A core and maximum size of one means requests never overlap; the unbounded queue holds waiting
 * requests in submission order.
 */
class RequestExecutor(val context: EngineContext) : ThreadPoolExecutor(1,1,10L,TimeUnit.MINUTES, LinkedBlockingQueue()) {
    @JvmField
    var interrupted = false

    @JvmField
    val lock = ReentrantLock()
    @JvmField
    val signal = lock.newCondition()
    val logBuilder = StringBuilder()
    @JvmField
    var ready = true
    @JvmField
    var nonExclusive = true
    @JvmField
    var currentId = -1
    init {
        // With an unbounded queue, submissions are refused only after shutdown, and DiscardPolicy
        // drops them silently instead of throwing.
        setRejectedExecutionHandler(ThreadPoolExecutor.DiscardPolicy())
    }

    @Synchronized
    fun logQueue(id: Int) {
        // One builder is reused across calls, which is why the method is synchronized; the output
        // looks like "[5] [7 9 ]": the running id first, then the queued ids.
        logBuilder.setLength(0)
        if (id == -1) {
            logBuilder.append("[  ]")
        } else {
            logBuilder.append("[").append(id).append("]")
        }
        logBuilder.append(" [")
        val iter = queue.iterator()
        while (iter.hasNext()) {
            // The cast assumes every queued Runnable is a Request.
            logBuilder.append((iter.next() as Request).requestId.code).append(' ')
        }
        logBuilder.append(']')
        LogUtil.debug(EngineContext.logger, logBuilder.toString())
    }

    override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)
        val task: Request = runnable as Request
        val done = task.done
        val requestId = task.requestId
        // A task already marked done, such as one rejected in beforeExecute, skips both the wait
        // and the cancel check.
        if (!done) {
            if (task.isExclusive){
                lock.lock()
                try {
                    // wait until the exclusive request is signalled, giving up after 10 seconds
                    while (!ready) {

                        LogUtil.debug(EngineContext.logger,"Waiting for a signal : " + ((requestId.name)))
                        // await returns false on timeout; ready is then forced true so the loop
                        // ends, and the task is aborted.
                        val waitResult =  this.signal.await(10000, TimeUnit.MILLISECONDS)
                        if (!waitResult) {
                            ready = true
                            LogUtil.error(EngineContext.logger,"Blocking request timeout! : " + requestId.name)
                            task.abort()

                        } else{
                            LogUtil.debug(EngineContext.logger,"Signaled : " + requestId.name)
                        }

                    }
                    // Checked while lock is still held, so a flag raised during the wait cancels
                    // the request.
                    if (interrupted) {
                        LogUtil.warn(EngineContext.logger,"Interrupted : " + requestId.name)
                        task.cancel()
                    }
                } catch (e: InterruptedException) {
                    LogUtil.error(EngineContext.logger,"InterruptedException : " + requestId.name)
                    task.cancel()
                    // Restores the thread's interrupt status, which catching InterruptedException
                    // cleared.
                    Thread.currentThread().interrupt()
                } finally {

                    lock.unlock()
                }
            }
            else {
                if (interrupted) {
                    LogUtil.warn(EngineContext.logger,"Interrupted : " + requestId.name)
                    task.cancel()
                }
            }
        }

        // The resulting state is applied whether or not the task was done or cancelled.
        val stateAfter = task.state
        val context = context
        if (stateAfter != null) {
            context.engine.changeState(stateAfter)
        }

        this.currentId = -1
        LogUtil.debug(EngineContext.logger,"afterExecute : " + task.requestId.let { "$it(" } + task.requestId.code.let { "$it)" })
        this.logQueue(-1)
        // Releases the controller lock taken in beforeExecute on this same worker thread.
        context.lock.unlock()

        try {
            // Holds the worker for up to ten seconds before the next queued request can start; the
            // timeout result is ignored.
            context.latch.await(10000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            LogUtil.warn(EngineContext.logger,"afterExecute : interrupted while waiting stop latch.")
        }

    }

    override fun beforeExecute(thread: Thread, runnable: Runnable) {
        // Held until afterExecute, so the controller's lock is owned for the whole run of the
        // request.
        context.lock.lock()
        val task = runnable as Request
        LogUtil.debug(EngineContext.logger,"beforeExecute : " + task.requestId.let { "$it(" } + task.requestId.code.let { "$it)" })

        val engine = this.context.engine
        if (task.acceptsState(engine.state)){
            run {
                task.nextState()
                engine.changeState(task.nextState())
                lock.lock()
                try {
                    this.ready = false
                    this.interrupted = false
                    // nonExclusive is false only for an OpenCameraRequest.
                    nonExclusive = task !is OpenCameraRequest
                    currentId = task.requestId.code

                } finally {
                    lock.unlock()
                }
            }
        } else {
            LogUtil.warn(EngineContext.logger,"Invalid request for current state(" + engine.state.name + ")")
            // The pool still calls run for this task; afterExecute then skips the waiting and
            // cancelling steps.
            task.done = true
        }
        logQueue(task.requestId.code)
        super.beforeExecute(thread, runnable)
    }

    override fun terminated() {
        super.terminated()
    }
}
