/*
 * Loads membership packages, the user's privileges and a number, and places purchase orders, each
 * through one network request whose result goes into its own LiveData. Packages, privileges and
 * orders are wrapped in a Resource: a request error gives FAILED with no code, while a server
 * reply gives SUCCESS with code and message and, only for status 200, data. The goodNumber
 * LiveData holds a bare String and changes only on a 200 reply. The methods share no state beyond
 * these LiveData fields and need no call order.
 */
package com.lorvalin.yuwen.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeList;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.BuyPrivilegePackages;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MemberGoodNumber;
import com.lorvalin.yuwen.utils.RxSchedulers;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MemberVipViewModel extends BaseAndroidViewModel {

    private MutableLiveData<Resource<List<BuyPrivilegePackages.Package>>> packages = new MutableLiveData<>();
    private MutableLiveData<Resource<List<BuyPrivilegeList.PrivilegeBean>>> privileges = new MutableLiveData<>();
    private MutableLiveData<Resource<BuyPrivilegeOrder>> order = new MutableLiveData<>();
    /**
     * Holds only the first entry of the number list from loadGoodNumber.
     */
    private MutableLiveData<String> goodNumber = new MutableLiveData<>();

    public MemberVipViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Resource<List<BuyPrivilegePackages.Package>>> getPackages2() {
        return packages;
    }

    public MutableLiveData<Resource<List<BuyPrivilegeList.PrivilegeBean>>> getPrivileges2() {
        return privileges;
    }

    public MutableLiveData<Resource<BuyPrivilegeOrder>> getOrder() {
        return order;
    }

    public MutableLiveData<String> getGoodNumber() {
        return goodNumber;
    }

    /**
     * Requests packages with the fixed arguments shown; on a non-200 status, observers get SUCCESS
     * with null data and have to check code.
     */
    public void loadPackages() {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getPrivilegePackages(5, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegePackages>>() {
            @Override
            public void accept(ConvertBasicBean<BuyPrivilegePackages> bean) throws Exception {
                Resource<List<BuyPrivilegePackages.Package>> packagesRes = new Resource<>();
                packagesRes.status = Status.SUCCESS;
                packagesRes.code = bean.getStatus();
                packagesRes.message = bean.getMessage();
                if (packagesRes.code == 200) {
                    packagesRes.data = bean.getData().getPackages();
                }
                packages.setValue(packagesRes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Resource<List<BuyPrivilegePackages.Package>> packagesRes = new Resource<>();
                packagesRes.status = Status.FAILED;
                // A request error leaves code and message unset.
                packages.setValue(packagesRes);
            }
        }));
    }

    /**
     * Publishes privileges with the same Resource pattern as loadPackages: data only on status
     * 200, FAILED with no code on a request error.
     */
    public void loadPrivileges() {

        // Unlike the other loads here, this subscription is not passed to addDisposable.
        ApiClient.getInstance(getApplication()).getService(ApiService.class).postMyPrivilegeList("kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
            @Override
            public void accept(ConvertBasicBean<BuyPrivilegeList> bean) throws Exception {
                Resource<List<BuyPrivilegeList.PrivilegeBean>> res = new Resource<>();
                res.status = Status.SUCCESS;
                res.code = bean.getStatus();
                res.message = bean.getMessage();
                if (bean.getStatus() == 200) {
                    res.data = bean.getData().getPrivileges();
                }
                privileges.setValue(res);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Resource<List<BuyPrivilegeList.PrivilegeBean>> res = new Resource<>();
                res.status = Status.FAILED;
                privileges.setValue(res);
            }
        });
    }

    /**
     * Publishes only the first entry of getNos(), cast to String; a non-200 status or a request
     * error leaves goodNumber unchanged.
     */
    public void loadGoodNumber() {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getGoodNumbers(1, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<MemberGoodNumber>>() {
            @Override
            public void accept(ConvertBasicBean<MemberGoodNumber> bean) throws Exception {
                if (bean.getStatus() == 200) {
                    goodNumber.setValue((String) bean.getData().getNos().get(0));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Sends packageId, cid and title in one purchase request and publishes the returned order;
     * each call yields one new value in order.
     */
    public void createOrder(int packageId, String cid, String title) {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).postBuyPrivilege(packageId, cid, title, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeOrder>>() {
            @Override
            public void accept(ConvertBasicBean<BuyPrivilegeOrder> bean) throws Exception {
                Resource<BuyPrivilegeOrder> orderRes = new Resource<>();
                orderRes.status = Status.SUCCESS;
                orderRes.code = bean.getStatus();
                orderRes.message = bean.getMessage();
                // The order body is kept only for status 200; other codes arrive with their
                // message and null data.
                if (orderRes.code == 200) {
                    orderRes.data = bean.getData();
                }
                order.setValue(orderRes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request error gives FAILED with no code, so observers cannot tell it from a
                // server refusal by code.
                Resource<BuyPrivilegeOrder> orderRes = new Resource<>();
                orderRes.status = Status.FAILED;
                order.setValue(orderRes);
            }
        }));
    }
}
