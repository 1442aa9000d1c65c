package app.photo;

/**
 * 选择照片列表的回调：点击添加、删除照片
 */
public final class PhotoPickContract {

    private PhotoPickContract() {
    }

    public interface PhotoPickListener {
        void onAddClick();
    }

    public interface PhotoPickRemoveListener {
        void onRemove(String path);
    }
}
