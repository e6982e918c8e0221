/*
 * Requests one page of projects for the current user. getObservable nests buyerId under "param",
 * adds pageNo as a string and posts the JSON through RemoteService.listPgProject. Paging is done
 * by changing pageNo before each new request.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.ProjectListParentEntity
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FCCommendProjectListApi(listener: HttpOnNextListener<ProjectListParentEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<ProjectListParentEntity>(
        listener,
        rxAppCompatActivity
    ) {
    /**
     * Starts at 1 and is sent as a string, so page 3 goes out as "pageNo":"3".
     */
    var pageNo: Int = 1

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<ProjectListParentEntity>>? {
        val param = JsonObject()
        val list = JsonObject()

            param.addProperty("buyerId", App.getUserName())

        // The resulting body looks like {"param":{"buyerId":"u"},"pageNo":"1"}. buyerId is
        // included whether or not a user is logged in.
        list.add("param", param)
        list.addProperty("pageNo", pageNo.toString())
        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), list.toString()
        )


        return methods.listPgProject(data)
    }


    override fun call(t: ProjectListParentEntity?): ProjectListParentEntity {
        TODO("not implemented")
    }
}
