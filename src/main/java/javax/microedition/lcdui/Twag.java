/*
 * Keeps an ordered list of strings, images and form items, breaks them into lines that fit a pixel
 * width, and paints the visible lines. Adding, setting, inserting or deleting an element calls
 * twagChanged, which reruns updateLinesInfo over all elements once a positive width has been set
 * through setWidth. updateLinesInfo fills linesInfo and nrOfLines, and height follows as nrOfLines
 * times the font height, clamped by minHeight and maxHeight. paint and traverse read only that
 * stored layout, so a new width or new content shows up only after a layout has run.
 */
package javax.microedition.lcdui;

class Twag {

    // Array of Strings, Images and Items (StringItem, ImageItem, TextField)
    private Object[] items;
    /**
     * Number of slots in use; items.length is the capacity and may be larger, and the cells past
     * itemsNum are kept null.
     */
    private int itemsNum = 0;

    /**
     * When true, every line after the first is indented by three space widths: layout narrows the
     * usable width once the second line is created, and paint shifts line_x by the same amount.
     */
    private boolean isOffset = false;

    // Pairs of (element index, offset) marking where each line starts.
    // The element index counts two entries per item: the even entry is the
    // label of an Item (or a plain String/Image), the odd entry is the
    // content of an Item. The offset is a character offset into a string
    // or a pixel offset into an image.
    private short[] linesInfo = { 0, 0 };

    // Height in lines
    private int nrOfLines = 0;

    // width/twag_height/min_twag_height/max_twag_height
    private int width = -1;
    /**
     * Pixel height of the laid-out text, nrOfLines * lineHeight clamped to [minHeight, maxHeight];
     * traverse and paint both clip against it.
     */
    private int height = 0;
    /**
     * A value of -1 means no bound; the setters store 0 or more, so a bound can't be removed
     * again.
     */
    private int minHeight = -1;
    private int maxHeight = -1;

    private Font font;
    /**
     * Cached font height; every line is exactly this tall, and images are cut into rows of this
     * height.
     */
    private int lineHeight;

    /**
     * Starts empty with width -1, so no line breaking happens until setWidth is given a positive
     * width.
     */
    Twag(Font f) {
        font = f;
        lineHeight = font.getHeight();
        items = new Object[0];
    }

    /**
     * Copies the strings into a new array of the same length, so capacity equals size; no layout
     * is computed here.
     */
    Twag(String[] s, Font f) {
        font = f;
        lineHeight = font.getHeight();
        items = new Object[s.length];
        System.arraycopy(s, 0, items, 0, s.length);
        itemsNum = s.length;
    }

    int getSize() {
        return itemsNum;
    }

    /**
     * Changes only the element count and nulls the affected cells; it does not lay out again, so
     * callers follow it with twagChanged. A negative size or an unchanged size is ignored.
     */
    void setSize(int size) {
        if (size < 0 || itemsNum == size) {
            return;
        }

        if (itemsNum < size) {
            // increase the size of data array
            if (items.length < size) {
                // Grows to exactly the requested size, so appending one element at a time copies
                // the array every time.
                Object[] newItems = new Object[size];
                System.arraycopy(items, 0, newItems, 0, itemsNum);
                items = newItems;
            }

            // nullify new array cells
            for (int i = itemsNum; i < items.length; i++) {
                items[i] = null;
            }
        } else {
            // nullify array cells that exceed the new size
            for (int i = size; i < itemsNum; i++) {
                items[i] = null;
            }
        }

        itemsNum = size;
    }

    int append(String s) {
        return appendImpl(s);
    }

    // append array of strings: one string per element
    int append(String[] strings) {
        // The old count is the index of the first new string; for example, with 3 elements and 2
        // strings appended, they land at 3 and 4 and 3 is returned.
        int from = itemsNum;
        setSize(itemsNum + strings.length);
        System.arraycopy(strings, 0, items, from, strings.length);
        twagChanged(from);
        return from; // index of the first appended element
    }

    int append(Image img) {
        return appendImpl(img);
    }

    int append(Item item) {
        return appendImpl(item);
    }

    /**
     * Returns the change in total height in pixels that the new content causes, as computed by
     * setImpl.
     */
    int set(int index, String s) throws IndexOutOfBoundsException {
        return setImpl(index, s);
    }

    int set(int index, Image img) throws IndexOutOfBoundsException {
        return setImpl(index, img);
    }

    int set(int index, Item item) throws IndexOutOfBoundsException {
        return setImpl(index, item);
    }

    /**
     * Opens a null slot at index and shifts later elements up by one; index == itemsNum appends at
     * the end.
     */
    void insert(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > itemsNum) {
            throw new IndexOutOfBoundsException();
        }

        if (itemsNum == items.length) {
            // When the array is full, capacity grows by 4, and the two copies leave the gap at
            // index while copying.
            Object[] newItems = new Object[items.length + 4];
            System.arraycopy(items, 0, newItems, 0, index);
            System.arraycopy(items, index, newItems, index + 1, itemsNum
                    - index);
            items = newItems;
        } else {
            // With spare capacity the tail moves right in place; System.arraycopy handles the
            // overlapping ranges.
            System.arraycopy(items, index, items, index + 1, itemsNum - index);
        }

        items[index] = null;
        itemsNum++;

        twagChanged(index);
    }

    /**
     * Removes the element at index, shifts the tail down and clears the freed last slot so no
     * reference stays behind.
     */
    void delete(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= itemsNum) {
            throw new IndexOutOfBoundsException();
        }

        // Deleting the last element needs no shift.
        if (itemsNum > 1 && index != itemsNum - 1) {
            System.arraycopy(items, index + 1, items, index, itemsNum - index
                    - 1);
        }

        items[itemsNum - 1] = null;
        itemsNum--;

        twagChanged(index);
    }

    /* common */
    // addition of single element: string, image or item
    private int appendImpl(Object o) {
        setSize(itemsNum + 1);
        setImpl(itemsNum - 1, o);
        twagChanged(itemsNum - 1);
        return itemsNum - 1;
    }

    /**
     * Stores the object, lays out again, and reports the height difference; for example, height 20
     * before and 40 after gives 20.
     */
    private int setImpl(int index, Object o)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= itemsNum) {
            throw new IndexOutOfBoundsException();
        }

        int oldHeight = height;

        items[index] = o;
        twagChanged(index);
        return height - oldHeight;
    }

    Object get(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= itemsNum) {
            throw new IndexOutOfBoundsException();
        }
        return items[index];
    }

    /**
     * Looks the object up by identity (==), not equals, and gives -1 when it is not present.
     */
    int get(Object o) {
        for (int i = 0; i < itemsNum; i++) {
            if (items[i] == o) {
                return i;
            }
        }
        return -1;
    }

    // Returns the scroll increment in pixels, or -1 to let the traversal
    // leave this element
    int traverse(int direction, int top, int bottom,
            boolean inner, boolean outer) {
        // At the edge in the requested direction: an inner traversal stays put with 0, an outer
        // one returns -1 so focus can leave, and otherwise 0.
        if ((direction == Canvas.DOWN && bottom >= height)
                || (direction == Canvas.UP && top <= 0)) {
            if (inner) {
                return 0;
            } else if (outer) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // Scrolls by the visible height rounded to whole lines minus one line, and by at least
            // one line. Example: lineHeight 10, top 0, bottom 55 gives (55 + 5) / 10 - 1 = 5
            // lines, so 50; going down with height 80, it is capped at 80 - 55 = 25.
            int blockIncr = Math.max(lineHeight,
                    ((bottom - top + lineHeight / 2)
                    / lineHeight - 1) * lineHeight);

            if (direction == Canvas.DOWN) {
                return Math.min(blockIncr, height - bottom);
            } else {
                return Math.min(blockIncr, top);
            }
        }
    }

    /**
     * An ImageItem reports its own layout, a plain Image defaults to LAYOUT_LEFT, and any other
     * element, null included, raises IllegalArgumentException; both paint and layout call it only
     * for entries that resolved to an Image.
     */
    int getImageLayout(int index) throws IndexOutOfBoundsException,
            IllegalArgumentException {
        if (index < 0 || index >= itemsNum) {
            throw new IndexOutOfBoundsException();
        }

        if (items[index] instanceof ImageItem) {
            return ((ImageItem) items[index]).getLayout();
        } else if (items[index] instanceof Image) {
            // Default layout
            return Item.LAYOUT_LEFT;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Takes effect only at the next layout; the current linesInfo keeps the widths it was computed
     * with.
     */
    void setOffset(boolean b) {
        isOffset = b;
    }

    void paint(Graphics g) {
        paint(g, false, false);
    }

    /**
     * Draws only the lines that the current clip touches, inverting gray levels when invColor is
     * set, and restores the caller's clip on both exits.
     */
    void paint(Graphics g, boolean invColor, boolean eraseBackground) {
        int clipRectX = g.getClipX();
        int clipRectY = g.getClipY();
        int clipRectWidth = g.getClipWidth();
        int clipRectHeight = g.getClipHeight();

        // Intersects the caller's clip with the laid-out area so nothing is drawn outside width by
        // height.
        g.clipRect(0, 0, width, height);

        int x = g.getClipX(),
                y = g.getClipY(),
                w = g.getClipWidth(),
                h = g.getClipHeight();
        int new_y = y;
        // The first line comes from the original clip top and the last from the intersected clip.
        // Example: lineHeight 10, clip y 25 and height 30 gives fromLine 2 and tillLine
        // min(nrOfLines, 6).
        int fromLine = Math.max(0, clipRectY / lineHeight),
                tillLine = Math.min(nrOfLines,
                (y + h + lineHeight - 1) / lineHeight);

        // Nothing of the laid-out text is visible, so the clip is restored and nothing is painted.
        if (fromLine >= nrOfLines || tillLine > nrOfLines) {
            g.setClip(clipRectX, clipRectY, clipRectWidth, clipRectHeight);
            return;
        }

        // The background fill covers only the intersected clip: white normally, black when
        // inverted.
        if (eraseBackground) {
            g.setGrayScale(invColor ? 0 : 255);
            g.fillRect(x, y, w, h);
        }

        g.setFont(font);
        g.setGrayScale(invColor ? 255 : 0);

        int i,
                line_x,
                displayed_width;
        int offsetWidth = 3 * font.charWidth(' ');
        // Snaps y to the top of the clip's first line, then moves up one line because the loop
        // adds lineHeight when it reaches the first line start. Example: y 25, lineHeight 10 gives
        // 10, so the first line is drawn at 20.
        y = y / lineHeight * lineHeight - lineHeight;
        line_x = (fromLine > 0 ? (isOffset ? x + offsetWidth : x) : x);

        // The loop starts at the entry and offset where fromLine begins, and it treats each such
        // recorded start as the point where the next line begins.
        int nextLine = fromLine,
                nextLineEntry = linesInfo[2 * nextLine],
                nextLineOffset = linesInfo[2 * nextLine + 1];

        // Correct the line number if drawing starts inside a tall image
        if (nextLineOffset != 0) {
            // Lines inside an image record a pixel offset on the image's entry, either a plain
            // Image or the odd content entry of an ImageItem. Drawing steps back offset /
            // lineHeight lines and lifts y by offset, so the image is drawn whole from its top.
            // Example: offset 20, lineHeight 10 steps back 2 lines.
            Object o = items[nextLineEntry / 2];
            if (o instanceof Image || (o instanceof ImageItem
                    && nextLineEntry != (nextLineEntry / 2) * 2)) {
                y -= nextLineOffset;
                nextLine -= nextLineOffset / lineHeight;
                nextLineEntry = linesInfo[2 * nextLine];
                nextLineOffset = linesInfo[2 * nextLine + 1];
            }
        }

        Object o = null;
        // i2 walks entries, two per element, and text_pos is the character or pixel offset already
        // consumed in the current entry.
        int i2 = nextLineEntry,
                text_pos = nextLineOffset;
        boolean isItem = false;

        while (i2 < 2 * itemsNum && nextLine <= tillLine) {
            // When the next line starts in a later entry, the current entry is finished, so the
            // walk moves on and resets the offset to 0.
            if (i2 < nextLineEntry) {
                if (++i2 >= 2 * itemsNum) {
                    break;
                }
                text_pos = 0;
            }

            // Reaching the recorded start of the next line moves down one line and resets x,
            // indented after the first line. After the last line, the next start becomes the
            // sentinel 2 * itemsNum so the final line runs to the end.
            if (i2 == nextLineEntry && text_pos == nextLineOffset) {
                line_x = (nextLine > 0 ? (isOffset ? x + offsetWidth : x) : x);
                nextLine++;
                y += lineHeight;
                if (nextLine > tillLine) {
                    break;
                }
                if (nextLine < nrOfLines) {
                    nextLineEntry = linesInfo[2 * nextLine];
                    nextLineOffset = linesInfo[2 * nextLine + 1];
                } else if (nextLine == nrOfLines) {
                    nextLineEntry = 2 * itemsNum;
                    nextLineOffset = 0;
                }
            }

            // Resolves entries the same way as updateLinesInfo: an even entry of an Item is its
            // label, an odd one is its text or image, and plain Strings and Images have only their
            // even entry.
            o = items[i2 / 2];

            isItem = (o instanceof Item);
            boolean isLabelEntry = (i2 == (i2 / 2) * 2);
            if (o != null && (isItem)) {
                if (isLabelEntry) {
                    o = ((Item)o).getLabel();
                } else if (o instanceof StringItem) {
                    o = ((StringItem)o).getText();
                } else if (o instanceof ImageItem) {
                    o = ((ImageItem)o).getImage();
                } else if (o instanceof TextField) {
                    o = ((TextField)o).getString();
                }
            } else {
                if (!isLabelEntry) {
                    o = null;
                }
            }

            // Null labels, null content and the unused odd entries draw nothing.
            if (o == null) {
                continue;
            }

            if (o instanceof Image) {
                Image img = (Image)o;
                int img_w = img.getWidth(),
                        img_h = img.getHeight();
                int img_display;
                int layout = getImageLayout(i2 / 2);

                // Rows of the image still to draw from the pixel offset text_pos, rounded up.
                // Example: height 25, offset 0, lineHeight 10 gives 3.
                img_display = (img_h - text_pos + lineHeight - 1) / lineHeight;

                // Horizontal alignment is applied only when the image has a line of its own, with
                // both newline flags set.
                if ((layout & Item.LAYOUT_NEWLINE_BEFORE) != 0
                        && (layout & Item.LAYOUT_NEWLINE_AFTER) != 0) {
                    layout &= Item.LAYOUT_CENTER; // horizontal alignment bits

                    if (layout == Item.LAYOUT_CENTER) {
                        // Example: w 100, line_x 0, image width 40 centers the image by adding 30.
                        line_x += Math.max(0, (w - line_x - img_w) / 2);
                    } else if (layout == Item.LAYOUT_RIGHT) {
                        line_x += Math.max(0, w - line_x - img_w);
                    }
                }

                // Centers the image vertically inside the whole lines it occupies. Example: height
                // 25, lineHeight 10 gives (30 - 25) / 2 = 2.
                int top_pos = ((img_h + lineHeight - 1) / lineHeight * lineHeight
                        - img_h) / 2;
                // Subtracting text_pos puts the row at that pixel offset onto the current line.
                g.drawImage(img, line_x, y - text_pos + top_pos,
                        Graphics.TOP | Graphics.LEFT);

                // The remaining rows were drawn by this one call, so their lines are skipped and
                // the next line start is fetched past them.
                if (img_display > 1) {
                    nextLine += img_display - 1;
                    y += (img_display - 1) * lineHeight;
                    if (nextLine < nrOfLines) {
                        nextLineEntry = linesInfo[2 * nextLine];
                        nextLineOffset = linesInfo[2 * nextLine + 1];
                    } else if (nextLine == nrOfLines) {
                        nextLineEntry = 2 * itemsNum;
                        nextLineOffset = 0;
                    }
                }
                line_x += img.getWidth();
            } else if (o instanceof String) {
                String str = (String)o;
                // Text on this line ends where the next line starts if that start is in the same
                // entry; otherwise it runs to the end of the string.
                if (nextLine < nrOfLines && i2 == nextLineEntry) {
                    displayed_width = nextLineOffset - text_pos;
                } else {
                    displayed_width = str.length() - text_pos;
                }

                if (displayed_width > 0) {
                    // A piece that begins with a line feed draws nothing; otherwise trailing '\n'
                    // and '\r' are trimmed before drawing.
                    if (str.charAt(text_pos) != '\n') {
                        for (i = text_pos + displayed_width - 1; i >= text_pos &&
                             (str.charAt(i) == '\n' || str.charAt(i) == '\r');
                             i--) {
                            ;
                        }

                        // Counts the characters up to and including the last one that is not '\n'
                        // or '\r'. Example: text_pos 4, displayed_width 6, characters 8 and 9
                        // are '\n' gives i = 7 and 4 characters drawn.
                        int str_lf = i - text_pos + 1;
                        if (str_lf > 0) {
                            g.drawSubstring(str, text_pos, str_lf, line_x, y,
                                    Graphics.TOP | Graphics.LEFT);
                            line_x += font.substringWidth(str, text_pos, str_lf);
                        }
                    }
                }
                // text_pos moves on even when nothing was drawn, so that the next pass meets the
                // line-start check.
                text_pos += displayed_width;
            }
        } // while

        g.setClip(clipRectX, clipRectY, clipRectWidth, clipRectHeight);
    }

    int getLineHeight() {
        return lineHeight;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /**
     * Lays out again only when the width actually changes and is not negative; width 0 means no
     * lines. The clamped height is returned either way.
     */
    int setWidth(int w) {
        if (width != w && w >= 0) {
            width = w;

            if (w == 0) {
                nrOfLines = 0;
            } else if (w > 0) {
                updateLinesInfo(0, w);
            }

            // Example: 3 lines of 12 pixels gives 36, cut to 30 when maxHeight is 30; repeating
            // the clamp here also covers width 0.
            height = nrOfLines * lineHeight;
            if (minHeight != -1 && height < minHeight) {
                height = minHeight;
            }
            if (maxHeight != -1 && height > maxHeight) {
                height = maxHeight;
            }
        }

        return height;
    }

    /**
     * A negative value counts as 0; raising the minimum can grow height at once, but lowering it
     * shrinks nothing until the next layout.
     */
    void setMinHeight(int h) {
        if (h < 0) {
            h = 0;
        }
        minHeight = h;
        if (height < minHeight) {
            height = minHeight;
        }
    }

    /**
     * A negative value counts as 0; lowering the maximum cuts height at once, and raising it takes
     * effect at the next layout.
     */
    void setMaxHeight(int h) {
        if (h < 0) {
            h = 0;
        }
        maxHeight = h;
        if (height > maxHeight) {
            height = maxHeight;
        }
    }

    // Recomputes the whole layout; the changed index is not used
    private void twagChanged(int changedFromIndex) {
        // With width still -1 or 0 nothing is laid out; the first positive setWidth does the
        // layout.
        if (width > 0) {
            updateLinesInfo(0, width);
        }
    }

    // Recomputes the line breaks, starting at the given line, for the
    // given width
    private void updateLinesInfo(int lineIdx, int width) {
        // x is the pen position on the current line and w the usable width, narrowed once by the
        // indent when a second line begins. lastInfo is the next free slot in linesInfo. The
        // startWord fields hold the start and pixel width of a word that may span entries, so a
        // break can move the whole word.
        int x = 0;
        int lastInfo;
        int i,
                w = width,
                len = 0,
                start = 0;
        int startWordWidth = 0,
                wordWidth = 0,
                char_width = 0;
        int spaceWidth = font.charWidth(' ');
        int offsetWidth = 3 * font.charWidth(' ');
        int startWordIdx = 0,
                startWordOffset = 0;
        boolean newLine = true,
                forceNewLine = false;

        // Nothing to lay out
        if (itemsNum == 0) {
            // With no elements, height becomes maxHeight when positive and 0 otherwise, minHeight
            // is not applied, and nrOfLines keeps its old value.
            height = (maxHeight > 0 ? maxHeight : 0);
            return;
        }

        if (lineIdx != 0 && lineIdx >= nrOfLines) {
            return;
        }

        if (lineIdx == 0) {
            linesInfo[0] = linesInfo[1] = 0;
        }
        int j;

        x = 0;

        // Lines after lineIdx are dropped, and lastInfo points just past the pair of that line.
        nrOfLines = lineIdx + 1;
        i = linesInfo[2 * lineIdx];
        lastInfo = 2 * nrOfLines;
        for (; i < 2 * itemsNum; i++) {
            Object o = items[i / 2];
            boolean isItem = (o != null && o instanceof Item);
            boolean isLabelEntry = (i == (i / 2) * 2);
            String s = null;
            if (isItem) {
                if (isLabelEntry) {
                    o = ((Item)o).getLabel();

                    // A non-empty label that is not at the start of a line opens a new line at the
                    // label entry; linesInfo grows 8 shorts at a time.
                    if (o != null && !((String)o).equals("") && x != 0) {
                        if (lastInfo + 1 >= linesInfo.length) {
                            short[] tmp = new short[linesInfo.length + 8];
                            System.arraycopy(linesInfo, 0, tmp, 0,
                                    linesInfo.length);
                            linesInfo = tmp;
                        }
                        // New line for image label
                        linesInfo[lastInfo++] = (short)i;
                        linesInfo[lastInfo++] = 0;
                        // The indent is subtracted only once, at the moment the second line is
                        // created, so every later line gets the narrower width.
                        if (nrOfLines == 1 && isOffset) {
                            w -= offsetWidth;
                        }
                        nrOfLines++;
                        x = 0;
                        startWordOffset = -1;
                        startWordIdx = -1;
                        startWordWidth = 0;
                        forceNewLine = false;
                        newLine = true;
                    }
                } else if (o instanceof StringItem) {
                    o = ((StringItem)o).getText();
                } else if (o instanceof ImageItem) {
                    o = ((ImageItem)o).getImage();
                } else if (o instanceof TextField) {
                    o = ((TextField)o).getString();
                }
            } else {
                // Plain Strings and Images use only their even entry; their odd entry is treated
                // as empty.
                if (!isLabelEntry) {
                    o = null;
                }
            }

            if (o == null) {
                // If the current line was recorded as starting on this empty entry, its start
                // moves to the next entry so paint never starts a line on nothing.
                if (linesInfo[lastInfo - 2] == i) {
                    linesInfo[lastInfo - 2] = (short)(i + 1);
                }
            } else if (o instanceof Image) {
                Image img = (Image)o;
                int img_w = img.getWidth(),
                        img_h = img.getHeight(), img_total_lines;
                int layout = getImageLayout(i / 2);
                boolean newLineBeforeImage = false,
                        newLineAfterImage = false;

                // A break comes before the image if its layout asks for one or it does not fit.
                // Example: x 80, width 30, w 100 breaks.
                newLineBeforeImage = (layout & Item.LAYOUT_NEWLINE_BEFORE) != 0
                        || (x + img_w) > w;
                // A break after the image is taken only when more elements follow.
                newLineAfterImage = (layout & Item.LAYOUT_NEWLINE_AFTER) != 0
                        && i / 2 < itemsNum - 1;

                // An image with no breaks just advances the pen; a tall one still gets row entries
                // below.
                if (!(newLineBeforeImage || newLineAfterImage)) {
                    x += img_w;
                    forceNewLine = false;
                    newLine = false;
                }

                if (newLineBeforeImage || newLineAfterImage || img_h > lineHeight) {
                    int desired_img_h,
                            start_at_line;

                    // Example: height 25 and lineHeight 10 give 3 rows.
                    img_total_lines = (img_h + lineHeight - 1) / lineHeight;
                    start_at_line = 0;
                    // The first image row shares the current line unless
                    // a new line has to be started for the image
                    if ((newLineBeforeImage && newLine) || !newLineBeforeImage) {
                        // Same as newLine || !newLineBeforeImage: row 0 needs no entry of its own
                        // when no break is required or the current line is still empty.
                        start_at_line = 1;
                    }
                    // Example: 3 rows starting at row 1, with a break after, need 2 + 1 = 3 new
                    // lines.
                    int linesForImage = img_total_lines - start_at_line
                            + (newLineAfterImage ? 1 : 0);
                    // Grows to a multiple of 8. Example: 4 lines plus 3 new ones needs 15 >=
                    // length, giving (14 + 8) / 8 * 8 = 16 shorts.
                    if ((nrOfLines + linesForImage) * 2 + 1 >= linesInfo.length) {
                        short[] tmp = new short[((nrOfLines + linesForImage) * 2 + 8) / 8 * 8];

                        System.arraycopy(linesInfo, 0, tmp, 0, linesInfo.length);
                        linesInfo = tmp;
                    }

                    // Each row gets a line that records the image entry and a pixel offset.
                    // Example: 3 rows from row 1 with lineHeight 10 record offsets 10 and 20.
                    for (j = start_at_line, desired_img_h =
                            start_at_line * lineHeight; j < img_total_lines;
                            j++) {
                        if (nrOfLines == 1 && isOffset) {
                            w -= offsetWidth;
                        }
                        // One line per image row, with the pixel offset
                        // into the image
                        linesInfo[lastInfo++] = (short)i;
                        linesInfo[lastInfo++] = (short)desired_img_h;
                        nrOfLines++;
                        desired_img_h += lineHeight;
                    }
                    // The line after the image starts at the next entry, offset 0; for a plain
                    // Image that is its empty odd entry, which the null case then moves forward.
                    if (newLineAfterImage) {
                        if (nrOfLines == 1 && isOffset) {
                            w -= offsetWidth;
                        }
                        linesInfo[lastInfo++] = (short)(i + 1); // continue with the next element
                        linesInfo[lastInfo++] = 0;
                        nrOfLines++;
                        x = 0;
                    } else if (newLineBeforeImage) {
                        // The image opens the new line, so the pen sits just after it.
                        x = img_w;
                    }
                    forceNewLine = newLineAfterImage;
                    newLine = newLineAfterImage;
                }
                // An image ends any word in progress, so no later break carries text across it.
                startWordOffset = -1;
                startWordIdx = -1;
                startWordWidth = 0;
            } else if (o instanceof String) {
                s = (String)o;
                start = 0;

                int l,
                        j2,
                        p;
                len = s.length();
                if (len != 0) {
                    start = (lineIdx == nrOfLines - 1 ? linesInfo[lastInfo -
                            1] : 0);
                    // Each pass handles one segment up to the next line feed or the end of the
                    // string, and l is its length in characters.
                    while (start < len) {
                        p = s.indexOf('\n', start);

                        if (p != -1) {
                            l = p - start;
                        } else {
                            l = len - start;
                        }

                        if (start == p) {
                            wordWidth = 0; // Empty line
                        } else {
                            wordWidth = font.substringWidth(s, start, l);
                        }

                        // A segment that starts with a space ends the word carried over from the
                        // previous entry.
                        if (startWordWidth > 0 && s.charAt(start) == ' ') {
                            startWordWidth = 0;
                            startWordOffset = -1;
                            startWordIdx = -1;
                        }

                        if (l > 0) {
                            // The segment does not fit in what is left of the line, so it is
                            // measured and placed word by word.
                            if ((x + wordWidth) > w) {
                                j2 = s.indexOf(' ', start);
                                for (j = start; j < start + l;) {
                                    int firstWordWidth = 0;
                                    // firstWordWidth counts characters, not pixels: from j up to
                                    // the next space, line feed or end of string.
                                    if (j2 == -1) {
                                        if (p != -1) {
                                            firstWordWidth = (p - j);
                                        } else {
                                            firstWordWidth = (len - j);
                                        }
                                    } else {
                                        firstWordWidth = (j2 - j);
                                    }

                                    wordWidth = font.substringWidth(s, j, firstWordWidth);

                                    // The word overflows, so a line break goes before it;
                                    // startWordWidth brings in the part of the word that came from
                                    // earlier entries.
                                    if ((x + wordWidth) > w) {
                                        wordWidth += startWordWidth;
                                        do {
                                            if (startWordWidth == 0) {
                                                startWordIdx = i;
                                                startWordOffset = j;
                                            }

                                            // If the current line already starts at this word, no
                                            // duplicate line is added.
                                            if (linesInfo[lastInfo - 2] == startWordIdx &&
                                                    linesInfo[lastInfo - 1] ==
                                                    startWordOffset) {
                                                ;
                                            } else {
                                                if (lastInfo + 1 >= linesInfo.length) {
                                                    short[] tmp = new short[linesInfo.length +
                                                            8];

                                                    System.arraycopy(linesInfo, 0, tmp, 0, linesInfo.length);
                                                    linesInfo = tmp;
                                                }
                                                linesInfo[lastInfo++] = (short)startWordIdx;
                                                linesInfo[lastInfo++] = (short)startWordOffset;
                                                if (nrOfLines == 1 && isOffset) {
                                                    w -= offsetWidth;
                                                }
                                                nrOfLines++;
                                            }
                                            // A word wider than a whole line is cut character by
                                            // character until a character no longer fits.
                                            if (wordWidth > w) {
                                                x = startWordWidth;
                                                for (; j < start + l; j++) {
                                                    char_width = font.charWidth(s.charAt(j));
                                                    if ((x + char_width) > w) {
                                                        break;
                                                    }
                                                    x += char_width;
                                                    startWordWidth += char_width;
                                                    wordWidth -= char_width;
                                                    firstWordWidth--;
                                                }
                                                // Ran out of characters in this segment
                                                if (j >= start + l) {
                                                    continue;
                                                }
                                                // The character that did not fit starts the next
                                                // line, so the pen is set to its width and the word
                                                // restarts there.
                                                startWordWidth = x = char_width;
                                                startWordIdx = i;
                                                startWordOffset = j;
                                                // When the rest is still too wide, the walk steps
                                                // past this character before the loop records the
                                                // next break.
                                                if (wordWidth - char_width > w) {
                                                    j++;
                                                    firstWordWidth--;
                                                    wordWidth -= char_width;
                                                }
                                            } else {
                                                // The word fits on a fresh line, so it becomes the
                                                // first content of that line.
                                                x = wordWidth;
                                                startWordWidth = wordWidth;
                                                break;
                                            }
                                        } while (true);
                                    } else {
                                        x += wordWidth;
                                        wordWidth += startWordWidth;
                                    }

                                    // A following space ends the word. With no space, the word may
                                    // go on in the next entry, so its start and width are kept for
                                    // a later break.
                                    if (j2 != -1) {
                                        startWordIdx = startWordOffset = -1;
                                        startWordWidth = 0;
                                    } else {
                                        if (startWordWidth == 0) {
                                            startWordIdx = i;
                                            startWordOffset = j;
                                        }
                                        startWordWidth = wordWidth;
                                    }

                                    // Could be more spaces
                                    for (j += firstWordWidth;
                                         j < len && s.charAt(j) == ' '; j++) {
                                        // Each space advances the pen by one space width; spaces
                                        // never start a new line themselves.
                                        x += spaceWidth;
                                    }
                                    j2 = s.indexOf(' ', j);
                                }
                                start += l;
                            } else {
                                // The segment fits. With no line feed after it, its trailing word
                                // is recorded so that a break in a later entry can carry it.
                                if (p == -1) {
                                    int lastIndex = start + l - 1;
                                    if (s.charAt(lastIndex) == ' ') {
                                        startWordIdx = startWordOffset = -1;
                                        startWordWidth = 0;
                                    } else {
                                        // Example: "ab cd" with lastIndex 4 finds the space at 2,
                                        // so the word "cd" starts at 3.
                                        int wordStart = s.lastIndexOf(' ', lastIndex);
                                        wordStart = (wordStart < start ? start : wordStart + 1);
                                        int word_width = font.substringWidth(s, wordStart,
                                                lastIndex - wordStart + 1);

                                        if (startWordWidth == 0) {
                                            startWordWidth = word_width;
                                            startWordIdx = i;
                                            startWordOffset = wordStart;
                                        } else {
                                            startWordWidth = startWordWidth +
                                                    word_width;
                                        }
                                    }
                                }
                                x += wordWidth;
                                start += l;
                            }
                            forceNewLine = false;
                            newLine = false;
                        }

                        // Line feed: start a new line
                        if (p != -1) {
                            // A line feed opens a new line unless an image's break-after has just
                            // opened one. lastInfo is advanced here and the pair is filled in
                            // below.
                            if (!forceNewLine) {
                                if (lastInfo + 1 >= linesInfo.length) {
                                    short[] tmp = new short[linesInfo.length +
                                            8];
                                    System.arraycopy(linesInfo, 0, tmp, 0, linesInfo.length);
                                    linesInfo = tmp;
                                }
                                if (nrOfLines == 1 && isOffset) {
                                    w -= offsetWidth;
                                }
                                nrOfLines++;
                                lastInfo += 2;
                                x = 0;
                                newLine = true;
                            }
                            // start now points at the '\n'; if it is the last character, the new
                            // line begins at the next entry, otherwise at the character after it.
                            if (start == len - 1) {
                                linesInfo[lastInfo - 2] = (short)(i + 1);
                                linesInfo[lastInfo - 1] = 0;
                            } else {
                                linesInfo[lastInfo - 2] = (short)i;
                                linesInfo[lastInfo - 1] = (short)(start + 1);
                            }
                            start++;
                            startWordOffset = -1;
                            startWordIdx = -1;
                            startWordWidth = 0;
                        }

                        forceNewLine = false;
                    }
                }
            }
        }

        // One line with nothing on it counts as no lines, so an element list that is all empty
        // gets height 0 before clamping.
        if (nrOfLines == 1 && x == 0) {
            nrOfLines = 0;
        }

        height = nrOfLines * lineHeight;
        if (minHeight != -1 && height < minHeight) {
            height = minHeight;
        }
        if (maxHeight != -1 && height > maxHeight) {
            height = maxHeight;
        }
    }
}
