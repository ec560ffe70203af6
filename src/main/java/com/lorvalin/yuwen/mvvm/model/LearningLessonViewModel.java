/*
 * Supplies a lesson screen with banners, a tag tree, a list of lesson blocks and the user's own
 * lessons, each fetched over the network and written into its own LiveData. Every load method
 * builds a request through ApiClient and passes the subscription to addDisposable. The blocks
 * LiveData is shared by loadBlocks and loadFilteredLessons, and arg1 and arg3 tell their results
 * apart. The user's lessons come in pages that collect in loadedLessons, which refresh empties
 * before a new run starts.
 */
package com.lorvalin.yuwen.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BlockLessonInfo;
import com.lorvalin.yuwen.net.bean.BlockLessonList;
import com.lorvalin.yuwen.net.bean.BlockLessonTag;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.LessonBannerInfo;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.view.fragment.LearningLessonFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LearningLessonViewModel extends BaseAndroidViewModel {

    /**
     * Holds the ads from loadBanners; failures publish an empty list rather than leaving the value
     * unset.
     */
    private MutableLiveData<List<LessonBannerInfo.LessonAdsBean>> banners = new MutableLiveData<>();
    /**
     * Written by both loadBlocks and loadFilteredLessons: arg1 holds -1 for the full block list or
     * the requested page, and arg3 holds the loading flag.
     */
    private MutableLiveData<Resource<List<LearningLessonFragment.LessonItem>>> blocks = new MutableLiveData<>();
    /**
     * Receives one value per top-level tag, each already carrying its child tags; values from
     * different tags replace each other.
     */
    private MutableLiveData<BlockLessonTag.LessonChildTagBean> selectedTag = new MutableLiveData<>();
    /**
     * Receives one value per finished refresh run, or a FAILED value when any page fails.
     */
    private MutableLiveData<Resource<List<LessonInfo>>> lessonsResource = new MutableLiveData<>();

    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Collects pages across the recursive loadLessons calls and is emptied only by refresh; the
     * same list object is published as the data, so later changes show through it.
     */
    private ArrayList<LessonInfo> loadedLessons = new ArrayList<>();

    public LearningLessonViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<LessonBannerInfo.LessonAdsBean>> getBanners() {
        return banners;
    }

    public MutableLiveData<Resource<List<LearningLessonFragment.LessonItem>>> getBlocks() {
        return blocks;
    }

    public MutableLiveData<BlockLessonTag.LessonChildTagBean> getSelectedTag() {
        return selectedTag;
    }

    public MutableLiveData<Resource<List<LessonInfo>>> getLessonsResource() {
        return lessonsResource;
    }

    public void loadBanners() {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getLessonAdList(1, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<LessonBannerInfo>>() {
            @Override
            public void accept(ConvertBasicBean<LessonBannerInfo> bean) throws Exception {
                // A non-200 status and a request error both publish an empty list, so observers
                // get a value on every outcome.
                if (bean.getStatus() == 200) {
                    banners.setValue(bean.getData().getAds());
                } else {
                    banners.setValue(new ArrayList<LessonBannerInfo.LessonAdsBean>());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                banners.setValue(new ArrayList<LessonBannerInfo.LessonAdsBean>());
            }
        }));
    }

    /**
     * Requests the children of childTag's id, stores them on that same object and then publishes
     * it; the error consumer is empty, so a tag whose request fails is never published.
     */
    private void loadChildTags(final BlockLessonTag.LessonChildTagBean childTag) {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getLessonTag(childTag.getTagId(), "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BlockLessonTag>>() {
            @Override
            public void accept(ConvertBasicBean<BlockLessonTag> bean) throws Exception {
                childTag.setChildTags(bean.getData().getTags());
                selectedTag.setValue(childTag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    public void loadTags() {
        // Requests the top-level tags with 0 as the id, turns the list into one emission per tag,
        // and starts a separate child request for each.
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getLessonTag(0, "kkyuwen100")
                .flatMap(new Function<ConvertBasicBean<BlockLessonTag>, ObservableSource<BlockLessonTag.LessonTagBean>>() {
                    @Override
                    public ObservableSource<BlockLessonTag.LessonTagBean> apply(ConvertBasicBean<BlockLessonTag> bean) throws Exception {
                        // Throwing turns a non-200 status into a stream error, which the empty
                        // error consumer absorbs, so no child requests start and nothing is
                        // published.
                        if (bean.getStatus() != 200) {
                            throw new RuntimeException("Request tag list fail");
                        } else {
                            return Observable.fromIterable(bean.getData().getTags());
                        }
                    }
                }).compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<BlockLessonTag.LessonTagBean>() {
                    @Override
                    public void accept(BlockLessonTag.LessonTagBean tag) throws Exception {
                        BlockLessonTag.LessonChildTagBean childTag = new BlockLessonTag.LessonChildTagBean(tag);
                        // Each child request runs on its own, so selectedTag values can arrive in
                        // completion order rather than the server's tag order.
                        loadChildTags(childTag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void loadBlocks() {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getLessonBlockList("kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BlockLessonInfo>>() {
            @Override
            public void accept(ConvertBasicBean<BlockLessonInfo> bean) throws Exception {
                // Status stays SUCCESS even when code is not 200; then data stays null, so
                // observers have to check code before reading data.
                Resource<List<LearningLessonFragment.LessonItem>> blockRes = new Resource<>();
                blockRes.status = Status.SUCCESS;
                blockRes.code = bean.getStatus();
                blockRes.message = bean.getMessage();
                // -1 and false mark this as the full block list, unlike loadFilteredLessons, which
                // writes its page and loading flag into these fields.
                blockRes.arg1 = -1;
                blockRes.arg3 = false;
                if (blockRes.code == 200) {
                    blockRes.data = buildItems(bean.getData().getAds());
                }
                blocks.setValue(blockRes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Resource<List<LearningLessonFragment.LessonItem>> blockRes = new Resource<>();
                blockRes.status = Status.FAILED;
                blockRes.arg1 = -1;
                blockRes.arg3 = false;
                blocks.setValue(blockRes);
            }
        }));
    }

    /**
     * Flattens blocks into rows: a kind-1 header per block with its id, name and icon, then its
     * lessons as kind-2 rows for layout 1 or as kind-3 pairs for layout 2; any other layout adds
     * the header alone.
     */
    private List<LearningLessonFragment.LessonItem> buildItems(List<BlockLessonInfo.BlockInfo> blocks) {
        ArrayList<LearningLessonFragment.LessonItem> items = new ArrayList<>();
        for (BlockLessonInfo.BlockInfo block : blocks) {
            items.add(new LearningLessonFragment.LessonItem(1, block.getBlockId().intValue(), block.getName(), block.getIcon()));
            List<LessonInfo> lessons = block.getLessons();
            int count = lessons.size();
            if (block.getLayout() == 1) {
                // single column.
                for (LessonInfo lesson : lessons) {
                    items.add(new LearningLessonFragment.LessonItem(2, lesson));
                }
            } else if (block.getLayout() == 2) {
                // double columns.
                if (count == 1) {
                    items.add(new LearningLessonFragment.LessonItem(3, lessons.get(0), null));
                } else {
                    // Example: 5 lessons give groupCount 2, the pairs (0,1) and (2,3), and then
                    // the odd check adds (4, null); 0 lessons add nothing after the header.
                    int groupCount = count / 2;
                    int index = 0;
                    for (int i = 0; i < groupCount; i++) {
                        items.add(new LearningLessonFragment.LessonItem(3, lessons.get(index), lessons.get(index + 1)));
                        index += 2;
                    }
                    if (count % 2 != 0) {
                        items.add(new LearningLessonFragment.LessonItem(3, lessons.get(count - 1), null));
                    }
                }
            }
        }
        return items;
    }

    public void refresh() {
        // Clearing first keeps an earlier run's lessons out of the new result; because the last
        // published Resource holds this same list, its data is emptied too.
        loadedLessons.clear();
        loadLessons(1);
    }

    // Keeps requesting the next page until a page shorter than pageSize arrives.
    private void loadLessons(final int page) {
        // Example with pageSize 10: for 23 lessons, pages 1 and 2 return 10 each and recurse, page
        // 3 returns 3, and one SUCCESS with all 23 is published; for exactly 20, page 3 returns 0
        // and ends the run.
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getMyLessonList(page, pageSize, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BlockLessonList>>() {
            @Override
            public void accept(ConvertBasicBean<BlockLessonList> bean) throws Exception {
                Resource<List<LessonInfo>> resourceLessons;
                if (bean.getStatus() == 200) {
                    loadedLessons.addAll(bean.getData().getLessons());
                    // Only the final short page publishes, so observers see nothing between pages
                    // of one run.
                    if (bean.getData().getLessons().size() < pageSize) {
                        resourceLessons = new Resource<>();
                        resourceLessons.status = Status.SUCCESS;
                        resourceLessons.code = bean.getStatus();
                        resourceLessons.message = bean.getMessage();
                        resourceLessons.data = loadedLessons;
                        lessonsResource.setValue(resourceLessons);
                    } else {
                        loadLessons(page + 1);
                    }
                } else {
                    // A non-200 status on any page publishes FAILED with code and message and
                    // stops the run; lessons from earlier pages stay in loadedLessons until the
                    // next refresh.
                    resourceLessons = new Resource<>();
                    resourceLessons.status = Status.FAILED;
                    resourceLessons.code = bean.getStatus();
                    resourceLessons.message = bean.getMessage();
                    lessonsResource.setValue(resourceLessons);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request error carries no code or message, only the FAILED status.
                Resource<List<LessonInfo>> resourceLessons = new Resource<>();
                resourceLessons.status = Status.FAILED;
                lessonsResource.setValue(resourceLessons);
            }
        }));
    }

    /**
     * Loads one page of a tag's lessons as kind-2 rows into blocks. The pageSize argument, not the
     * field, goes into the request. page and loading are copied into arg1 and arg3 on every
     * outcome, so observers can match the result to its request.
     */
    public void loadFilteredLessons(final int tagId, final int page, int pageSize, final boolean loading) {
        addDisposable(ApiClient.getInstance(getApplication()).getService(ApiService.class).getTagLessonList(tagId, page, pageSize, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<ConvertBasicBean<BlockLessonList>>() {
            @Override
            public void accept(ConvertBasicBean<BlockLessonList> bean) throws Exception {
                Resource<List<LearningLessonFragment.LessonItem>> blockRes = new Resource<>();
                blockRes.status = Status.SUCCESS;
                blockRes.code = bean.getStatus();
                blockRes.message = bean.getMessage();
                blockRes.arg1 = page;
                blockRes.arg3 = loading;
                // As in loadBlocks, a non-200 code keeps SUCCESS with null data.
                if (blockRes.code == 200) {
                    List<LearningLessonFragment.LessonItem> items = new ArrayList<>();
                    for (LessonInfo lesson : bean.getData().getLessons()) {
                        items.add(new LearningLessonFragment.LessonItem(2, lesson));
                    }
                    blockRes.data = items;
                }
                blocks.setValue(blockRes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request error still echoes page and loading but has no code or message.
                Resource<List<LearningLessonFragment.LessonItem>> blockRes = new Resource<>();
                blockRes.status = Status.FAILED;
                blockRes.arg1 = page;
                blockRes.arg3 = loading;
                blocks.setValue(blockRes);
            }
        }));
    }

}
