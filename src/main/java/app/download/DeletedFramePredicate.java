/*
 * Matches a frame model exactly when its deleted flag is set; frames that are not deleted test
 * false.
 */
package app.download;

import com.lanratix.craftmods.serializable.CAFrameModel;

import java.util.function.Predicate;

/**
 * 查找被删除的帧
 */
public final class DeletedFramePredicate implements Predicate<CAFrameModel> {
    @Override
    public boolean test(CAFrameModel frameModel) {
        return frameModel.deleted;
    }
}
