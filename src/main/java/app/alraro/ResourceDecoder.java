package app.alraro;

import java.io.IOException;

/**
 * 解码接口转化指定类型的资源
 *
 * @param <T> 数据类型
 * @param <Z> 解析后需要转化的类
 */
public interface ResourceDecoder<T, Z> {
    /**
     * 返回转化的结果
     *
     * @param source 资源
     * @param width  图像宽度
     * @param height 图像高度
     * @throws IOException 需要显式抛出异常
     */
    Resource<Z> decode(T source, int width, int height) throws IOException;

    /**
     * 返回唯一的id
     */
    String getId();
}
