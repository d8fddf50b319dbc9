/*
 * Builder for IndexParams messages that sets two int index fields, and each setter returns the
 * builder for chaining. Once isBuilt is set, the next setter calls copyOnWrite before changing the
 * instance and then clears the flag. Both constructors start from the default IndexParams
 * instance.
 */
package unnamed;

public final class ParamsBuilder extends ProtoMessageBuilder implements ProtoMessageSource {
    public ParamsBuilder() {
        super(IndexParams.getDefaultInstance());
    }

    public final ParamsBuilder setFirstIndex(int index) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IndexParams.setFirstIndex((IndexParams) this.instance, index);
        return this;
    }

    public final ParamsBuilder setSecondIndex(int index) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IndexParams.setSecondIndex((IndexParams) this.instance, index);
        return this;
    }

    /**
     * The token argument is ignored; this builds the same thing as the no-argument constructor.
     */
    public ParamsBuilder(BuilderToken token) {
        super(IndexParams.getDefaultInstance());
    }
}
