-- ciku_yuwen.db: words (cizu) and, for each character, its words (summary).
-- content, pinyin, tongyici, fanyici are wrapped in '#'; word pinyin joins syllables with '#'.
-- summary.cizu: '#' + entries joined by '#' + '#', entry = two-digit difficulty, word, '`', pinyin (syllables joined by '%').
CREATE TABLE cizu (_id INTEGER PRIMARY KEY, word TEXT, type INTEGER, cipin INTEGER, content TEXT, pinyin TEXT, tongyici TEXT, fanyici TEXT);
CREATE TABLE summary (_id INTEGER PRIMARY KEY, word TEXT, pinyin TEXT, zi_pinyin TEXT, cizu TEXT);
INSERT INTO cizu VALUES
 (1, '明月', 1, 90, '#明亮的月亮。#', '#míng#yuè#', '#皓月#', ''),
 (2, '地上', 1, 95, '#地面上。#', '#dì#shàng#', '', '#天上#'),
 (3, '故乡', 1, 80, '#出生或长期住过的地方。#', '#gù#xiāng#', '#家乡#', '#异乡#'),
 (4, '春天', 1, 95, '#一年的第一个季节。#', '#chūn#tiān#', '#春季#', '#秋天#'),
 (5, '花朵', 1, 85, '#花的总称。#', '#huā#duǒ#', '', ''),
 (6, '风雨', 1, 80, '#风和雨。#', '#fēng#yǔ#', '', ''),
 (7, '白云', 1, 85, '#白色的云。#', '#bái#yún#', '', '#乌云#'),
 (8, '绿色', 1, 85, '#像草和树叶那样的颜色。#', '#lǜ#sè#', '', ''),
 (9, '红花', 1, 80, '#红色的花。#', '#hóng#huā#', '', ''),
 (10, '远近', 1, 75, '#远处和近处。#', '#yuǎn#jìn#', '', ''),
 (11, '山水', 1, 80, '#山和水，也指风景。#', '#shān#shuǐ#', '', ''),
 (12, '大人', 1, 90, '#成年人。#', '#dà#rén#', '#成人#', '#小孩#'),
 (13, '月光', 1, 85, '#月亮的光。#', '#yuè#guāng#', '', '#日光#'),
 (14, '雨水', 1, 85, '#从天上落下的水。#', '#yǔ#shuǐ#', '', ''),
 (15, '看见', 1, 95, '#看到。#', '#kàn#jiàn#', '#看到#', ''),
 (16, '大山', 1, 80, '#很高很大的山。#', '#dà#shān#', '', ''),
 (17, '明天', 1, 95, '#今天的下一天。#', '#míng#tiān#', '', '#昨天#'),
 (18, '天地', 1, 80, '#天和地。#', '#tiān#dì#', '', ''),
 (19, '白毛', 1, 60, '#白色的毛。#', '#bái#máo#', '', ''),
 (20, '毛衣', 1, 80, '#毛线织的上衣。#', '#máo#yī#', '', ''),
 (21, '人们', 1, 95, '#许多人。#', '#rén#men#', '', ''),
 (22, '花草', 1, 85, '#花和草。#', '#huā#cǎo#', '', ''),
 (23, '春风', 1, 85, '#春天的风。#', '#chūn#fēng#', '', ''),
 (24, '清水', 1, 75, '#干净的水。#', '#qīng#shuǐ#', '', '#浑水#');
INSERT INTO summary VALUES
 (1, '月', 'yuè', 'yuè', '#10明月`míng%yuè#10月光`yuè%guāng#'),
 (2, '明', 'míng', 'míng', '#10明月`míng%yuè#10明天`míng%tiān#'),
 (3, '地', 'dì', 'dì', '#10地上`dì%shàng#10天地`tiān%dì#'),
 (4, '春', 'chūn', 'chūn', '#10春天`chūn%tiān#10春风`chūn%fēng#'),
 (5, '花', 'huā', 'huā', '#10花朵`huā%duǒ#10红花`hóng%huā#10花草`huā%cǎo#'),
 (6, '雨', 'yǔ', 'yǔ', '#10风雨`fēng%yǔ#10雨水`yǔ%shuǐ#'),
 (7, '白', 'bái', 'bái', '#10白云`bái%yún#10白毛`bái%máo#'),
 (8, '水', 'shuǐ', 'shuǐ', '#10山水`shān%shuǐ#10雨水`yǔ%shuǐ#10清水`qīng%shuǐ#'),
 (9, '毛', 'máo', 'máo', '#10白毛`bái%máo#10毛衣`máo%yī#'),
 (10, '山', 'shān', 'shān', '#10山水`shān%shuǐ#10大山`dà%shān#'),
 (11, '人', 'rén', 'rén', '#10大人`dà%rén#10人们`rén%men#'),
 (12, '看', 'kàn', 'kàn', '#10看见`kàn%jiàn#');
