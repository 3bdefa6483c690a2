package app.alraro;

/**
 * Single check on a piece of text; returns true when the text is intercepted and not shown.
 */
public interface TextPredicate {
    /**
     * 测试给定的输入 {@code text}
     *
     * @param text 需要测试的文本
     */
    boolean test(CharSequence text);
}
