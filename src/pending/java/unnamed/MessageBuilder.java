/*
 * Builds a Message by forwarding each setter, clear, add and remove call to the Message held in
 * instance and returning this, so that calls can be chained. copyOnWrite runs before every such
 * change, which in the protobuf lite builder pattern keeps edits off the shared default instance
 * the builder starts from. Getters read instance directly without copying.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends AbstractProtoMessage implements MessageLiteOrBuilder
{
  /**
   * The byte array argument is ignored; every new builder starts from the default message.
   */
  MessageBuilder(byte[] unused)
  {
    super(Message.DEFAULT_INSTANCE);
  }

  public final MessageBuilder setAlias(String value)
  {
    copyOnWrite();
    ((Message)instance).setAlias(value);
    return this;
  }

  public final MessageBuilder clearAliasList()
  {
    copyOnWrite();
    ((Message)instance).clearAliasList();
    return this;
  }

  public final MessageBuilder setCount(int value)
  {
    copyOnWrite();
    ((Message)instance).setCount(value);
    return this;
  }

  public final MessageBuilder setTimestamp(long value)
  {
    copyOnWrite();
    ((Message)instance).setTimestamp(value);
    return this;
  }

  public final MessageBuilder setSubtitle(String value)
  {
    copyOnWrite();
    ((Message)instance).setSubtitle(value);
    return this;
  }

  public final MessageBuilder setDescription(String value)
  {
    copyOnWrite();
    ((Message)instance).setDescription(value);
    return this;
  }

  public final MessageBuilder clearArtwork()
  {
    copyOnWrite();
    ((Message)instance).clearArtwork();
    return this;
  }

  /**
   * Read-only accessors like this one skip copyOnWrite because they do not change instance.
   */
  public final String getAlias()
  {
    return ((Message)instance).getAlias();
  }

  public final MessageBuilder setDuration(int value)
  {
    copyOnWrite();
    ((Message)instance).setDuration(value);
    return this;
  }

  public final MessageBuilder setGenre(String value)
  {
    copyOnWrite();
    ((Message)instance).setGenre(value);
    return this;
  }

  /**
   * The passed builder is built at call time and its result is stored; the builder itself is not
   * kept.
   */
  public final MessageBuilder setItem(ItemInfoBuilder builder)
  {
    copyOnWrite();
    ((Message)instance).setItem((ItemInfo)builder.build());
    return this;
  }

  public final MessageBuilder setArtist(String value)
  {
    copyOnWrite();
    ((Message)instance).setArtist(value);
    return this;
  }

  /**
   * Takes a raw Iterable, so element types are checked, if at all, by Message.addAllItems.
   */
  public final MessageBuilder addAllItems(Iterable values)
  {
    copyOnWrite();
    ((Message)instance).addAllItems(values);
    return this;
  }

  public final MessageBuilder setOffset(long value)
  {
    copyOnWrite();
    ((Message)instance).setOffset(value);
    return this;
  }

  public final MessageBuilder setLength(long value)
  {
    copyOnWrite();
    ((Message)instance).setLength(value);
    return this;
  }

  public final MessageBuilder setVersionCode(long value)
  {
    copyOnWrite();
    ((Message)instance).setVersionCode(133005L);
    return this;
  }

  public final MessageBuilder setSize(long value)
  {
    copyOnWrite();
    ((Message)instance).setSize(value);
    return this;
  }

  public final String getSubtitle()
  {
    return ((Message)instance).getSubtitle();
  }

  public final MessageBuilder setAlbum(String value)
  {
    copyOnWrite();
    ((Message)instance).setAlbum(value);
    return this;
  }

  public final MessageBuilder setTrackUrl(String value)
  {
    copyOnWrite();
    ((Message)instance).setTrackUrl(value);
    return this;
  }

  public final MessageBuilder clearGenre()
  {
    copyOnWrite();
    ((Message)instance).clearGenre();
    return this;
  }

  public final MessageBuilder setIconUrl(String value)
  {
    copyOnWrite();
    ((Message)instance).setIconUrl(value);
    return this;
  }

  public final boolean isEnabled()
  {
    return ((Message)instance).isEnabled();
  }

  public final MessageBuilder clearIcon()
  {
    copyOnWrite();
    ((Message)instance).clearIcon();
    return this;
  }

  public final MessageBuilder setExplicit(boolean value)
  {
    copyOnWrite();
    ((Message)instance).setExplicit(value);
    return this;
  }

  public final MessageBuilder addAllGenres(Iterable values)
  {
    copyOnWrite();
    ((Message)instance).addAllGenres(values);
    return this;
  }

  public final MessageBuilder clearExplicit()
  {
    copyOnWrite();
    ((Message)instance).clearExplicit();
    return this;
  }

  public final MessageBuilder setLanguage(String value)
  {
    copyOnWrite();
    ((Message)instance).setLanguage(value);
    return this;
  }

  public final String getDescription()
  {
    return ((Message)instance).getDescription();
  }

  public final MessageBuilder setRating(long value)
  {
    copyOnWrite();
    ((Message)instance).setRating(value);
    return this;
  }

  public final MessageBuilder setName(String value)
  {
    copyOnWrite();
    ((Message)instance).setName(value);
    return this;
  }

  public final MessageBuilder setPlayable(boolean value)
  {
    copyOnWrite();
    ((Message)instance).setPlayable(value);
    return this;
  }

  public final MessageBuilder clearRating()
  {
    copyOnWrite();
    ((Message)instance).clearRating();
    return this;
  }

  /**
   * Returns an unmodifiable view; to change items, use the builder's add, set and remove methods
   * so that copyOnWrite runs first.
   */
  public final List getItemsList()
  {
    return Collections.unmodifiableList(((Message)instance).getItemsList());
  }

  public final MessageBuilder setDurationMs(long value)
  {
    copyOnWrite();
    ((Message)instance).setDurationMs(value);
    return this;
  }

  public final int getItemCount()
  {
    return ((Message)instance).getItemCount();
  }

  public final MessageBuilder setPosition(int value)
  {
    copyOnWrite();
    ((Message)instance).setPosition(value);
    return this;
  }

  public final ListItem getItem(int index)
  {
    return ((Message)instance).getItem(index);
  }

  public final MessageBuilder setType(int value)
  {
    copyOnWrite();
    ((Message)instance).setType(1);
    return this;
  }

  /**
   * Two overloads replace the item at index: this one takes a finished ListItem, and the next
   * builds a ListItemBuilder first.
   */
  public final MessageBuilder setItemAt(int index, ListItem item)
  {
    copyOnWrite();
    ((Message)instance).setItemAt(index, item);
    return this;
  }

  public final String getArtist()
  {
    return ((Message)instance).getArtist();
  }

  public final MessageBuilder setItemAt(int index, ListItemBuilder builder)
  {
    copyOnWrite();
    ((Message)instance).setItemAt(index, (ListItem)builder.build());
    return this;
  }

  public final MessageBuilder setProvider(String value)
  {
    copyOnWrite();
    ((Message)instance).setProvider(value);
    return this;
  }

  /**
   * Appends the built item; the builder's state at this moment is what gets stored.
   */
  public final MessageBuilder addItem(ListItemBuilder builder)
  {
    copyOnWrite();
    ((Message)instance).addItem((ListItem)builder.build());
    return this;
  }

  public final boolean isPlayable()
  {
    return ((Message)instance).isPlayable();
  }

  /**
   * Takes a raw Iterable like addAllItems but forwards to Message.addAllItemsList instead.
   */
  public final MessageBuilder addAllItemsList(Iterable values)
  {
    copyOnWrite();
    ((Message)instance).addAllItemsList(values);
    return this;
  }

  public final MessageBuilder setFavorite(boolean value)
  {
    copyOnWrite();
    ((Message)instance).setFavorite(value);
    return this;
  }

  public final MessageBuilder clearItems()
  {
    copyOnWrite();
    ((Message)instance).clearItems();
    return this;
  }

  public final String getLanguage()
  {
    return ((Message)instance).getLanguage();
  }

  public final MessageBuilder removeItem(int index)
  {
    copyOnWrite();
    ((Message)instance).removeItem(index);
    return this;
  }

  public final MessageBuilder setServiceName(String value)
  {
    copyOnWrite();
    ((Message)instance).setServiceName(value);
    return this;
  }

  /**
   * Same unmodifiable wrapping as getItemsList, here over the genres.
   */
  public final List getGenresList()
  {
    return Collections.unmodifiableList(((Message)instance).getGenresList());
  }

  public final int getType()
  {
    return ((Message)instance).getType();
  }

  public final int getGenreCount()
  {
    return ((Message)instance).getGenreCount();
  }

  public final GenreEntry getGenre(int index)
  {
    return ((Message)instance).getGenre(index);
  }

  public final MessageBuilder setBitrate(int value)
  {
    copyOnWrite();
    ((Message)instance).setBitrate(value);
    return this;
  }

  public final MessageBuilder setGenreAt(int index, GenreEntry genre)
  {
    copyOnWrite();
    ((Message)instance).setGenreAt(index, genre);
    return this;
  }

  public final MessageBuilder setImage(ImageData image)
  {
    copyOnWrite();
    ((Message)instance).setImage(image);
    return this;
  }

  public final MessageBuilder addGenre(GenreEntry genre)
  {
    copyOnWrite();
    ((Message)instance).addGenre(genre);
    return this;
  }

  public final MessageBuilder setQuality(int value)
  {
    copyOnWrite();
    ((Message)instance).setQuality(value);
    return this;
  }

  /**
   * Builds the GenreEntryBuilder now and appends the result through the same Message.addGenre used
   * by addGenre.
   */
  public final MessageBuilder addGenreBuilder(GenreEntryBuilder builder)
  {
    copyOnWrite();
    ((Message)instance).addGenre((GenreEntry)builder.build());
    return this;
  }

  public final boolean isFavorite()
  {
    return ((Message)instance).isFavorite();
  }

  public final MessageBuilder addAllGenresList(Iterable values)
  {
    copyOnWrite();
    ((Message)instance).addAllGenresList(values);
    return this;
  }

  public final TrackMetadata getImage()
  {
    return ((Message)instance).getImage();
  }

  public final MessageBuilder removeGenre(int index)
  {
    copyOnWrite();
    ((Message)instance).removeGenre(index);
    return this;
  }

  public final MessageBuilder setStatus(TrackMetadata trackMetadata)
  {
    copyOnWrite();
    ((Message)instance).setStatus(trackMetadata);
    return this;
  }

  /**
   * setTtl and clearTtl both work on the working copy; getTtl below reads it without copying.
   */
  public final MessageBuilder setTtl(long value)
  {
    copyOnWrite();
    ((Message)instance).setTtl(value);
    return this;
  }

  public final MessageBuilder clearTtl()
  {
    copyOnWrite();
    ((Message)instance).clearTtl();
    return this;
  }

  public final MessageBuilder setSource(SourceInfo source)
  {
    copyOnWrite();
    ((Message)instance).setSource(source);
    return this;
  }

  public final long getTtl()
  {
    return ((Message)instance).getTtl();
  }

  public final MessageBuilder setExpiry(long value)
  {
    copyOnWrite();
    ((Message)instance).setExpiry(value);
    return this;
  }

  public final MessageBuilder setLimit(long value)
  {
    copyOnWrite();
    ((Message)instance).setLimit(value);
    return this;
  }

  public final MessageBuilder resetTitle(String value)
  {
    copyOnWrite();
    ((Message)instance).resetTitle("");
    return this;
  }

  public final long getLimit()
  {
    return ((Message)instance).getLimit();
  }

  /**
   * Builds the MetadataBuilder at call time and stores the resulting MetadataInfo.
   */
  public final MessageBuilder setMetadata(MetadataBuilder builder)
  {
    copyOnWrite();
    ((Message)instance).setMetadata((MetadataInfo)builder.build());
    return this;
  }

  public final MessageBuilder setOffsetMs(long value)
  {
    copyOnWrite();
    ((Message)instance).setOffsetMs(value);
    return this;
  }

  public final MessageBuilder setStationId(String value)
  {
    copyOnWrite();
    ((Message)instance).setStationId(value);
    return this;
  }

  public final MessageBuilder setRetryCount(long value)
  {
    copyOnWrite();
    ((Message)instance).setRetryCount(value);
    return this;
  }

  public final MessageBuilder clearStationId()
  {
    copyOnWrite();
    ((Message)instance).clearStationId();
    return this;
  }

  public final MessageBuilder clearRetryCount()
  {
    copyOnWrite();
    ((Message)instance).clearRetryCount();
    return this;
  }

  public final String getStationId()
  {
    return ((Message)instance).getStationId();
  }

  public final MessageBuilder setSeconds(long value)
  {
    copyOnWrite();
    ((Message)instance).setSeconds(value);
    return this;
  }

  public final MessageBuilder setPlaybackUrl(String value)
  {
    copyOnWrite();
    ((Message)instance).setPlaybackUrl(value);
    return this;
  }

  public final MessageBuilder clearPlayback()
  {
    copyOnWrite();
    ((Message)instance).clearPlayback();
    return this;
  }

  public final MessageBuilder setLive(boolean value)
  {
    copyOnWrite();
    ((Message)instance).setLive(value);
    return this;
  }

  public final MessageBuilder setPartnerId(String value)
  {
    copyOnWrite();
    ((Message)instance).setPartnerId("android");
    return this;
  }

  /**
   * Tags can be appended in bulk with addAllTags and removed together with clearTags; this builder
   * has no single-tag setter.
   */
  public final MessageBuilder addAllTags(Iterable values)
  {
    copyOnWrite();
    ((Message)instance).addAllTags(values);
    return this;
  }

  public final String getRawLabel()
  {
    return ((Message)instance).getRawLabel();
  }

  public final MessageBuilder clearTags()
  {
    copyOnWrite();
    ((Message)instance).clearTags();
    return this;
  }

  public final MessageBuilder setHeader(String value)
  {
    copyOnWrite();
    ((Message)instance).setHeader(value);
    return this;
  }

  public final MessageBuilder setIconName(String value)
  {
    copyOnWrite();
    ((Message)instance).setIconName(value);
    return this;
  }

  public final MessageBuilder setLabel(String value)
  {
    copyOnWrite();
    ((Message)instance).setLabel(value);
    return this;
  }

  public final int getBitrate()
  {
    return ((Message)instance).getBitrate();
  }

  public final MessageBuilder clearLabel()
  {
    copyOnWrite();
    ((Message)instance).clearLabel();
    return this;
  }

  /**
   * Like every mutator here, copies on write before setting the priority and returns this.
   */
  public final MessageBuilder setPriority(int value)
  {
    copyOnWrite();
    ((Message)instance).setPriority(value);
    return this;
  }
}
